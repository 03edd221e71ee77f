/*
 * Returns the one wrapped Typeface whatever weight, style or synthesis is requested.
 */
package com.sydaren.mobile.impl

import android.graphics.Typeface

@ith
class TypefaceWrapper(private val typeface: Typeface) : TypefaceResolver {
    override fun resolveTypeface(
        fontWeight: FontWeight,
        fontStyle: Int,
        synthesis: Int
    ) = typeface
}
