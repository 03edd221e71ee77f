/*
 * Lists three flash modes; allModes returns a new array holding all three on each call.
 */
package com.sydaren.mobile.impl;

public enum FlashMode {
    AUTOMATIC,
    ENABLED,
    DISABLED;

    public static FlashMode[] allModes() {
        return new FlashMode[]{AUTOMATIC, ENABLED, DISABLED};
    }
}
