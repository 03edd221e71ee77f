/*
 * Wraps a Typeface in a TypefaceSpan; the TypefaceSpan(Typeface) constructor exists only from API
 * level 28.
 */
package com.sydaren.mobile.impl

import android.graphics.Typeface
import android.text.style.TypefaceSpan

@PlatformApi
internal object TypefaceSpanFactory {
    fun createSpan(typeface: Typeface): TypefaceSpan =
        TypefaceSpan(typeface)
}
