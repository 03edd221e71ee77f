/*
 * Extension functions map typed Kotlin properties onto byte values in a KeyValueStore. Each
 * secure...Property factory builds a SecureStoragePropertyDelegate from the store, key, default
 * value and a reader/writer pair. The read and write helpers below convert between types and
 * bytes, and writing null removes the key instead of storing an empty value. Booleans are written
 * as one byte but read either as that byte or as text; ints and dates are stored as decimal text.
 */
package com.sydaren.mobile.impl

import java.util.Date
import kotlin.properties.ReadWriteProperty

fun KeyValueStore.secureBooleanProperty(
    key: String,
    defaultValue: Boolean
): ReadWriteProperty<Any?, Boolean> =
    SecureStoragePropertyDelegate(
        store = this,
        key = key,
        defaultValue = defaultValue,
        read = StoreBooleanReader,
        write = BooleanWriter
    )

fun KeyValueStore.secureBytesProperty(
    key: String,
    defaultValue: ByteArray? = null
): ReadWriteProperty<Any?, ByteArray?> =
    SecureStoragePropertyDelegate(
        store = this,
        key = key,
        defaultValue = defaultValue,
        read = BytesReader,
        write = BytesWriter
    )

fun KeyValueStore.secureRequiredBytesProperty(
    key: String,
    defaultValue: ByteArray
): ReadWriteProperty<Any?, ByteArray> =
    SecureStoragePropertyDelegate(
        store = this,
        key = key,
        defaultValue = defaultValue,
        read = RequiredBytesReader,
        write = RequiredBytesWriter
    )

fun KeyValueStore.secureDateProperty(
    key: String,
    defaultValue: Date? = null
): ReadWriteProperty<Any?, Date?> =
    SecureStoragePropertyDelegate(
        store = this,
        key = key,
        defaultValue = defaultValue,
        read = DateReader,
        write = DateWriter
    )

fun KeyValueStore.readBoolean(key: String): Boolean? {
    val bytes = this[key]
    // A single stored byte is the binary form; anything else is read as text.
    if (bytes != null && bytes.size == 1) {
        // Only the byte 1 reads as true; 0 or any other single byte, such as 2, reads as false.
        return bytes.contentEquals(byteArrayOf(1))
    }
    // A missing key, or any text other than exactly lowercase "true" or "false", gives null.
    return when (bytes?.let { StringUtils2.bytesToString(it) }) {
        "true" -> true
        "false" -> false
        else -> null
    }
}

fun KeyValueStore.secureIntProperty(
    key : String,
    defaultValue: Int
): ReadWriteProperty<Any?, Int> =
    SecureStoragePropertyDelegate(
        store = this,
        key = key,
        defaultValue = defaultValue,
        read = IntReader,
        write = IntWriter
    )

fun KeyValueStore.readString(key: String): String? = this[key]?.let { bytes ->
    StringUtils2.bytesToString(bytes)
}

fun KeyValueStore.secureStringProperty(
    key : String,
    defaultValue: String? = null
): ReadWriteProperty<Any?, String?> =
    SecureStoragePropertyDelegate(
        store = this,
        key = key,
        defaultValue = defaultValue,
        read = StringReader2,
        write = StringWriter
    )

fun KeyValueStore.secureStringPropertyAllowingBlank(
    key: String,
    defaultValue: String,
    allowBlank: Boolean
): ReadWriteProperty<Any?, String> =
    SecureStoragePropertyDelegate(
        store = this,
        key = key,
        defaultValue = defaultValue,
        read = { readStringChecked(key, allowBlank, it) },
        write = BlankCheckingStringWriter
    )

// Blank values count as missing unless allowBlank is set.
private fun KeyValueStore.readStringChecked(
    key: String,
    allowBlank: Boolean,
    s: String
): String? {
    val value = this.readString(key)

    // With allowBlank false, a stored blank string reads as null; with it true, the stored text is
    // returned unchanged.
    return when {
        value != null ->
            if (allowBlank) value
            else if (StringUtils2.isBlank(value)) null
            else value
        else -> null
    }
}

internal fun KeyValueStore.writeString(key: String, value: String?) {
    value?.let {
        // The value is trimmed before storing, so " abc " is saved as "abc".
        put(StringUtils2.trimmed(it).toString().toByteArray(), key)
    } ?: run {
        remove(key)
    }
}

internal fun KeyValueStore.readInt(key: String): Int? = this[key]?.let { bytes ->
    StringUtils2.bytesToString(bytes)?.let {
        // This parses the decimal text that writeInt stores.
        StringUtils2.parseIntOrNull(it)
    }
}

internal fun KeyValueStore.writeInt(key: String, value: Int?) {
    value?.let {
        // The int is stored as decimal text; for example, 42 becomes the two bytes of "42".
        put(it.toString().toByteArray(), key)
    } ?: run {
        remove(key)
    }
}

internal fun KeyValueStore.writeBoolean(key: String, value: Boolean?) {
    value?.let {
        // This writes the single-byte form that readBoolean decodes on its one-byte path.
        put(if (it) byteArrayOf(1) else byteArrayOf(0), key)
    } ?: run {
        remove(key)
    }
}

internal fun KeyValueStore.readBytes(key: String): ByteArray? = this[key]

internal fun KeyValueStore.writeBytes(key: String, value: ByteArray?) {
    value?.let {
        put(it, key)
    } ?: run {
        remove(key)
    }
}

internal fun KeyValueStore.readDate(key: String): Date? {
    val value = this[key]?.let { bytes ->
        StringUtils2.bytesToString(bytes)
    }

    return value?.let {
        // toLong throws NumberFormatException if the stored text is not a whole number.
        val asNumber = it.toLong()

        // A zero or negative millisecond value gives null, so a stored epoch time of 0 reads back
        // as missing.
        return if (asNumber > 0) Date(asNumber)
        else null
    }
}

internal fun KeyValueStore.writeDate(key: String, value: Date?) {
    value?.let { date ->
        put(date.time.toString().toByteArray(), key)
    } ?: run {
        remove(key)
    }
}
