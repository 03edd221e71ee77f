package com.sydaren.mobile.impl

/** The text helpers of the key-value store: its values are UTF-8 bytes. */
object StringUtils2 {
    fun bytesToString(bytes: ByteArray): String? = String(bytes, Charsets.UTF_8)

    fun isBlank(value: String): Boolean = value.isBlank()

    fun trimmed(value: String): CharSequence = value.trim()

    fun parseIntOrNull(value: String): Int? = value.trim().toIntOrNull()
}
