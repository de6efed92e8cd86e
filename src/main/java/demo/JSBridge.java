/*
 * Keeps one process-wide static Activity reference; nothing shown here sets or clears it.
 */
package demo;

import android.app.Activity;

/**
 * The bridge the game's scripts reach the activity through. MainActivity sets it in onCreate.
 */
public class JSBridge {
    /**
     * Static, so every caller in the process shares the same activity, and it stays null until
     * something assigns it.
     */
    public static Activity mMainActivity;
}
