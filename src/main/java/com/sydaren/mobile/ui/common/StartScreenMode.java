/*
 * Maps an activation flag to a start screen: activated gives ACTIVATED_HOME, otherwise
 * NOT_ACTIVATED.
 */
package com.sydaren.mobile.ui.common;

public enum StartScreenMode {
    ACTIVATED_HOME(true),
    NOT_ACTIVATED(false);

    public final boolean activated;

    StartScreenMode(boolean activated) {
        this.activated = activated;
    }

    public static StartScreenMode fromActivated(boolean activated) {
        for (StartScreenMode value : StartScreenMode.values()) {
            if (activated == value.activated) {
                return value;
            }
        }

        // Only reached if no constant matches; with both booleans covered, the loop returns first.
        return NOT_ACTIVATED;
    }
}
