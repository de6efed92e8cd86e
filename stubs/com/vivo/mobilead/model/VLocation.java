/* Stand-in for the vivo ad SDK, which no registry serves here: not the real SDK. See README. */
package com.vivo.mobilead.model;

/** Nothing here builds one: the app's controller answers null. */
public class VLocation {
}
