package com.sydaren.mobile.impl;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

public final class CompatResources {
    public static ColorStateList getColorStateList(Context context, int colorId) {
        return ColorResolver.getColorStateList(context, colorId);
    }

    public static Drawable getDrawable(Context context, int id) {
        return DrawableManager.getInstance().getDrawable(context, id);
    }
}
