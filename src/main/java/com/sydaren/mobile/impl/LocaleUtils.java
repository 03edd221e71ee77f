/*
 * Static wrapper that returns the platform's layout direction constant for a locale.
 */
package com.sydaren.mobile.impl;

import android.text.TextUtils;

import java.util.Locale;

public final class LocaleUtils {
    public static int layoutDirection(Locale locale) {
        return TextUtils.getLayoutDirectionFromLocale(locale);
    }
}
