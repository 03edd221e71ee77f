/*
 * Casts an untyped object to Android's accessibility-services state-change listener interface.
 */
package com.sydaren.mobile.impl;

import android.view.accessibility.AccessibilityManager;

public abstract class AccessibilityCasts {
    public static AccessibilityManager.AccessibilityServicesStateChangeListener asAccessibilityListener(Object listener) {
        // A non-matching object throws ClassCastException here, while null passes through as null.
        return (AccessibilityManager.AccessibilityServicesStateChangeListener) listener;
    }
}
