/*
 * Returns the URI's scheme-specific part, or the original string when that part is null or blank.
 */
@file:JvmName("UriSchemeUtils")

package com.sydaren.mobile.impl

import android.net.Uri

fun String.extractSchemeSpecificPart(): String {
    val schemeSpecificPart = Uri.parse(this).schemeSpecificPart
    if (!schemeSpecificPart.isNullOrBlank()) {
        return schemeSpecificPart
    }
    return this
}
