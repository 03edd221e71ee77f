/*
 * Holds the shared state of a tinted drawable: the wrapped drawable's constant state, tint list,
 * tint mode and changing configurations, from which new TintedDrawable instances are built.
 */
package com.sydaren.mobile.impl;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;

final class TintedDrawableState extends Drawable.ConstantState {

    public int mChangingConfigurations;
    public Drawable.ConstantState mDrawableState;
    public ColorStateList mTint = null;
    public PorterDuff.Mode mTintMode = TintedDrawableWrapper.DEFAULT_TINT_MODE;
    /**
     * A null original leaves the defaults: no wrapped state, no tint and the wrapper's default
     * tint mode. Fields are copied by reference.
     */
    public TintedDrawableState(TintedDrawableState orig) {
        if (orig != null) {
            mChangingConfigurations = orig.mChangingConfigurations;
            mDrawableState = orig.mDrawableState;
            mTint = orig.mTint;
            mTintMode = orig.mTintMode;
        }
    }

    public boolean hasDrawableState() {
        return mDrawableState != null;
    }


    // ConstantState methods

    @Override
    public Drawable newDrawable() {
        return newDrawable(null);
    }


    @Override
    public int getChangingConfigurations() {
        // Combines its own configuration bits with those of the wrapped state, so the result
        // reports changes that affect either layer.
        return mChangingConfigurations | (mDrawableState != null ? mDrawableState.getChangingConfigurations() : 0);
    }

    @Override
    public Drawable newDrawable(Resources res) {
        if (Build.VERSION.SDK_INT >= 21) {
            // Each call builds a new TintedDrawable that shares this state; newDrawable() passes
            // null resources.
            return new TintedDrawable(this, res);
        } else {
            return new TintedDrawable(this, res);
        }
    }
}
