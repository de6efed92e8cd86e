/*
 * Exposes a single permission name constant, nested in a class named permission.
 */
package com.pribenix.snake.vivo;

public final class Manifest {
    public static final class permission {
        public static final String TT_PANGOLIN = "com.pribenix.snake.vivo.openadsdk.permission.TT_PANGOLIN";
    }
}
