/*
 * Holds the cipher and encoding strings for one identity attribute and turns its value cipher into
 * an imported key source. The factory reads the latest encrypted attribute version from
 * LTIdentityData.
 */
package com.sydaren.mobile.impl

import android.util.Base64
import com.sydaren.mobile.api.generated.models.LTIdentityData

data class DecodingAttribute(
    val cacheId: String,
    val keyCipherStr: String,
    val keyEnc: String,
    val valueCipherStr: String,
    val valueEnc: String?,
    val binaryMimeType: String?
) {
    fun toEncryptedValue(keyData: ByteArray): KeySource.ImportedKeySource {
        // Missing parts become empty strings and parts after the third are ignored, so "a/b" gives
        // "a", "b" and "".
        val split = this.valueCipherStr.split("/")
        return KeySource.ImportedKeySource(
            false,
            split.getOrNull(0) ?: "",
            split.getOrNull(1) ?: "",
            split.getOrNull(2) ?: "",
            null,
            keyData
        )
    }

    companion object Factory {
        fun create(identityData: LTIdentityData?, extraData: ByteArray? = null): DecodingAttribute? {
            if (identityData == null) return null

            // Returns null when either the identity data or its latest encrypted attribute is
            // absent.
            val enc = identityData.lastVersionAttributeEnc ?: return null
            // cacheId joins nodeId and idAttributeVersion with an underscore. A null valueEnc
            // falls back to extraData as Base64 without line breaks, and stays null when extraData
            // is also null.
            return DecodingAttribute(
                identityData.nodeId + "_" + identityData.idAttributeVersion,
                enc.keyCipher,
                enc.keyEnc,
                enc.valueCipher,
                enc.valueEnc ?: extraData?.let { (Base64.encode(it, Base64.NO_WRAP) ?: ByteArray(0)).toString(Charsets.UTF_8) },
                identityData.binaryMetadata?.mimeType
            )
        }
    }
}
