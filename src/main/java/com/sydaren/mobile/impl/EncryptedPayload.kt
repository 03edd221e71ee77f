/*
 * Holds encrypted bytes in one of two variants: with an initialization vector, or raw.
 */
package com.sydaren.mobile.impl

sealed class EncryptedPayload(
    val data: ByteArray
) {
    class IvPayload(encrypted: ByteArray, val initializationVector: ByteArray) : EncryptedPayload(encrypted)
    class RawPayload(encrypted: ByteArray) : EncryptedPayload(encrypted)
}
