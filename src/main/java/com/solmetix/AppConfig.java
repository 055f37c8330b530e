/*
 * Holds one compile-time boolean flag, enabled, fixed to true.
 */
package com.solmetix;

public final class AppConfig {
    public static final boolean enabled = true;
}
