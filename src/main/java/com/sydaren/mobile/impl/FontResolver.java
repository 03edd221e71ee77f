/*
 * Font lookup stub: each method ignores its arguments and returns null, so callers get no name or
 * typeface from it.
 */
package com.sydaren.mobile.impl;

import android.graphics.Typeface;

public class FontResolver {
    public String getFontName(String fontName) {
        return null;
    }

    public String resolveFontName(String fontName, String baseFontName, String language) {
        return null;
    }

    public Typeface loadTypeface(String fontName) {
        return null;
    }

    public Typeface loadTypefaceFromFamily(String family, String fontName, String languageExt) {
        return null;
    }
}
