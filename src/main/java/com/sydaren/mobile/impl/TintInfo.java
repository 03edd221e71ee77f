/*
 * Holds a tint color list and blend mode, each paired with a flag saying whether it is set;
 * reset() clears all four fields.
 */
package com.sydaren.mobile.impl;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

@ListenerMarker
public class TintInfo {
    public boolean hasTint;
    public boolean hasTintMode;
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode;

    public void reset() {
        this.tintList = null;
        this.hasTintMode = false;
        this.tintMode = null;
        this.hasTint = false;
    }
}
