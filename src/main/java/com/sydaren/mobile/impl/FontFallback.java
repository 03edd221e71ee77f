/*
 * Static helper that starts a Typeface.CustomFallbackBuilder with the given FontFamily as its
 * first family.
 */
package com.sydaren.mobile.impl;

import android.graphics.Typeface;
import android.graphics.fonts.FontFamily;

public abstract class FontFallback {
    public static Typeface.CustomFallbackBuilder customFallbackBuilder(FontFamily fontFamily) {
        return new Typeface.CustomFallbackBuilder(fontFamily);
    }
}
