/*
 * Models content as either plain text or a base64-encoded binary payload with its MIME type, as a
 * sealed set of two subclasses. Each subclass defines value equality over its fields by hand, so
 * two instances with the same text, or with the same data and MIME type, compare equal and hash
 * alike.
 */
package com.sydaren.mobile.impl

sealed class ContentRepresentation {
    class StringRepresentation(val text: String) : ContentRepresentation() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StringRepresentation) return false

            if (text != other.text) return false

            return true
        }

        override fun hashCode(): Int {
            return text.hashCode()
        }

        override fun toString(): String {
            return "StringRepresentation(text=$text)"
        }
    }

    class BinaryFile(val base64Data: String, val mimeType: String) :
        ContentRepresentation() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BinaryFile) return false

            if (base64Data != other.base64Data) return false
            if (mimeType != other.mimeType) return false

            return true
        }

        override fun hashCode(): Int {
            // Combines the two field hashes with multiplier 31, so swapping data and MIME type
            // generally yields a different hash.
            var result = base64Data.hashCode()
            result = 31 * result + mimeType.hashCode()
            return result
        }

        override fun toString(): String {
            // The full base64 payload is printed, so this string grows with the size of the file.
            return "BinaryFile(base64Data=$base64Data, mimeType=$mimeType)"
        }
    }
}
