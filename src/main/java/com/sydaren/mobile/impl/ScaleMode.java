/*
 * Two scaling modes; allValues returns a fresh array of both on every call, PERCENT first and
 * INDEX second.
 */
package com.sydaren.mobile.impl;

public enum ScaleMode {
    PERCENT,
    INDEX;

    public static ScaleMode[] allValues() {
        ScaleMode[] scaleModeArr = new ScaleMode[2];
        scaleModeArr[0] = PERCENT;
        scaleModeArr[1] = INDEX;
        return scaleModeArr;
    }
}
