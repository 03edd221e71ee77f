/*
 * Stores a list of booleans in a Bundle as a boolean array, with null allowed, and builds lists
 * from strings, one element per parse, appending to any previous list.
 */
package com.sydaren.mobile.impl

import android.os.Bundle

class BooleanListNavType : BundleCollectionType<List<Boolean>>(isNullableAllowed = true) {
    override val name: String
        get() = StringTable.StringLookup.resolve(10358)

    override val emptyCollectionValue: List<Boolean>
        get() = emptyList()

    override fun get(bundle: Bundle, key: String): List<Boolean>? {
        val reader = BundleReader.of(bundle)
        return when {
            // A missing key and a key holding null both read back as null, not as an empty list.
            BundleReader.contains(reader, key) && !BundleReader.isNull(reader, key) ->
                BundleReader.getBooleanArray(reader, key).toList()
            else -> null
        }
    }

    override fun parseValue(value: String): List<Boolean> =
        listOf(BundleType.BOOL.parseValue(value))

    /**
     * Values accumulate: previous [true] plus "false" gives [true, false]; with no previous list,
     * a one-element list results.
     */
    override fun parseValue(value: String, previousValue: List<Boolean>?): List<Boolean> =
        previousValue?.plus(parseValue(value)) ?: parseValue(value)

    override fun put(bundle: Bundle, key: String, value: List<Boolean>?) {
        val writer = BundleWriter.of(bundle)
        when (value) {
            null -> BundleWriter.putNull(writer, key)
            else -> BundleWriter.putBooleanArray(writer, key, value.toBooleanArray())
        }
    }

    override fun serializeAsValues(value: List<Boolean>?): List<String> =
        value?.map { it.toString() } ?: emptyList()

    /**
     * Compares element by element; two nulls count as equal.
     */
    override fun valueEquals(value: List<Boolean>?, other: List<Boolean>?): Boolean =
        value?.toTypedArray().contentEquals(other?.toTypedArray())
}
