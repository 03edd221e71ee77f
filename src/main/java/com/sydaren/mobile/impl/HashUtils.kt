package com.sydaren.mobile.impl

import java.security.MessageDigest

object HashUtils {
    /** The SHA-256 digest of [bytes]. */
    fun hash(bytes: ByteArray): ByteArray = MessageDigest.getInstance("SHA-256").digest(bytes)
}
