/*
 * Static helper that returns a new AdSelectionConfig.Builder from the Android ad services API on
 * each call.
 */
package com.sydaren.mobile.impl;

import android.adservices.adselection.AdSelectionConfig;

public abstract class AdSelectionBuilders {
    public static AdSelectionConfig.Builder newBuilder() {
        return new AdSelectionConfig.Builder();
    }
}
