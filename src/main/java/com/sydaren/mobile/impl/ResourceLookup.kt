package com.sydaren.mobile.impl

import android.content.Context

/** The text of the string resource named [name], or null when the app has none by that name. */
fun Context.resolve(name: String): String? =
    resources.getIdentifier(name, "string", packageName).takeIf { it != 0 }?.let { getString(it) }
