/*
 * Exposes scheme and typography values statically; darkScheme and typographyDefaults re-read their
 * source on every access.
 */
package com.sydaren.mobile.impl

object Providers {
    @JvmStatic
    val lightScheme = by4.h

    @JvmStatic
    val darkScheme
        get() = jw4.c

    @JvmField
    val typography = k9k.b

    @JvmStatic
    val typographyDefaults
        get() = pjb.b
}
