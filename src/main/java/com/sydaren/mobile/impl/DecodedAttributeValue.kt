/*
 * Turns raw bytes into a cached value: Base64 text tagged with a MIME type when the attribute
 * names a binary type, and UTF-8 text otherwise.
 */
package com.sydaren.mobile.impl

import android.util.Base64

data class DecodedAttributeValue(
    val cacheId: String,
    val data: ContentRepresentation,
    val costBytes: Int
) {
    /**
     * Null for binary data, because only the string representation exposes text.
     */
    val text: String? get() = (data as? ContentRepresentation.StringRepresentation)?.text
    companion object {
        fun decode(decodingAttribute: DecodingAttribute, rawData: ByteArray): DecodedAttributeValue {
            // A non-null binaryMimeType alone selects the binary branch. costBytes is always the
            // raw input length, so 3 input bytes cost 3 even though their Base64 form is 4
            // characters.
            val representation = if (decodingAttribute.binaryMimeType != null) {
                // Binary file
                val encoded = Base64.encode(rawData, Base64.NO_WRAP) ?: ByteArray(0)
                ContentRepresentation.BinaryFile(
                    base64Data = String(encoded, Charsets.UTF_8),
                    mimeType = decodingAttribute.binaryMimeType
                )
            } else {
                // String file - store directly
                ContentRepresentation.StringRepresentation(String(rawData, Charsets.UTF_8))
            }

            return DecodedAttributeValue(
                cacheId = decodingAttribute.cacheId,
                data = representation,
                costBytes = rawData.size
            )
        }
    }
}
