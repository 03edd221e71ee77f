package com.sydaren.mobile.impl

import android.net.Uri

/** Which links the app opens in a browser tab on the user's behalf. */
object UrlValidator {
    /** Only https links with a host are opened. */
    fun isTrusted(uri: Uri?): Boolean = uri != null && uri.scheme.equals("https", ignoreCase = true) && !uri.host.isNullOrEmpty()
}
