/*
 * Navigation argument type that stores a BooleanArray in a Bundle and builds one from strings.
 * Each string parses to a single boolean, and repeated values are appended through the
 * previousValue overload. A null value removes the key on put, and a missing or null-valued key
 * reads back as null.
 */
package com.sydaren.mobile.impl

import android.os.Bundle

class BooleanArrayNavType : BundleCollectionType<BooleanArray>(
    isNullableAllowed = true,
) {
    override val name: String = StringTable.StringLookup.decode(25715)

    override val emptyValue: BooleanArray
        get() = BooleanArray(size = 0)

    /**
     * A key that is missing and a key that holds an explicit null both read back as null.
     */
    override fun get(bundle: Bundle, key: String): BooleanArray? {
        val bundle = BundleHelper.unwrap(bundle)
        return if (BundleHelper.containsKey(bundle, key) && !BundleHelper.isNull(bundle, key))
            BundleHelper.getBooleanArray(bundle, key)
        else null
    }

    override fun parseValue(value: String): BooleanArray {
        // The parsed result is cast to Boolean, so a parse result of any other type throws
        // ClassCastException.
        return booleanArrayOf(BundleType.BOOLEAN.parse(value) as Boolean)
    }

    /**
     * Example: a previous value of [true] plus "false" gives [true, false]. With no previous value
     * the result is [false].
     */
    override fun parseValue(value: String, previousValue: BooleanArray?): BooleanArray {
        return previousValue?.plus(parseValue(value)) ?: parseValue(value)
    }

    override fun put(bundle: Bundle, key: String, value: BooleanArray?) {
        val bundleW = BundleWriter.wrap(bundle)
        if (value != null) BundleWriter.putBooleanArray(bundleW, key, value)
        else BundleWriter.remove(bundleW, key)
    }

    override fun serializeAsValue(value: BooleanArray?): List<String> {
        return value?.asIterable()?.map { it.toString() } ?: emptyList()
    }

    /**
     * Compares element by element, and two nulls count as equal.
     */
    override fun valueEquals(value: BooleanArray?, other: BooleanArray?): Boolean {
        return value.contentEquals(other)
    }
}
