package com.sydaren.mobile.impl

import android.net.Uri

/** Reads an App2App request link and builds the links that answer the calling app. */
interface UriParser {
    fun isValid(uri: Uri): Boolean

    fun getCaller(uri: Uri): String

    fun getPayload(uri: Uri): String

    fun buildErrorUri(uri: Uri, code: Int): Uri

    fun buildReturnUri(uri: Uri): Uri

    fun buildOtpUri(uri: Uri, otp: String): Uri
}
