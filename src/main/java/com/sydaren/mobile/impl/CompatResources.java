/*
 * Static resource lookups. Color state lists are resolved through AndroidX ContextCompat, and
 * drawables through the shared DrawableManager instance.
 */
package com.sydaren.mobile.impl;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

public final class CompatResources {
    public static ColorStateList getColorStateList(Context context, int colorId) {
        return ContextCompat.getColorStateList(context, colorId);
    }

    public static Drawable getDrawable(Context context, int id) {
        return DrawableManager.getInstance().getDrawable(context, id);
    }
}
