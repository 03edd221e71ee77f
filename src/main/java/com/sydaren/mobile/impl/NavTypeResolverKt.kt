package com.sydaren.mobile.impl

import android.os.Bundle

/**
 * Finds the [BundleType] whose name equals [type].
 *
 * @param type The name of the type.
 * @return The matching type if found, otherwise null.
 */
internal fun findTypeByName(type: String?): BundleType? {
    // The match is exact and case-sensitive against the constant's name. Only the fifteen names
    // listed resolve; any other string, and null, gives null.
    return when (type) {
        BundleType.INT_TYPE.name -> BundleType.INT_TYPE
        BundleType.INT_ARRAY_TYPE.name -> BundleType.INT_ARRAY_TYPE
        BundleType.INT_LIST_TYPE.name -> BundleType.INT_LIST_TYPE
        BundleType.LONG_TYPE.name -> BundleType.LONG_TYPE
        BundleType.LONG_ARRAY_TYPE.name -> BundleType.LONG_ARRAY_TYPE
        BundleType.LONG_LIST_TYPE.name -> BundleType.LONG_LIST_TYPE
        BundleType.BOOLEAN_TYPE.name -> BundleType.BOOLEAN_TYPE
        BundleType.BOOLEAN_ARRAY_TYPE.name -> BundleType.BOOLEAN_ARRAY_TYPE
        BundleType.BOOLEAN_LIST_TYPE.name -> BundleType.BOOLEAN_LIST_TYPE
        BundleType.STRING_TYPE.name -> BundleType.STRING_TYPE
        BundleType.STRING_ARRAY_TYPE.name -> BundleType.STRING_ARRAY_TYPE
        BundleType.STRING_LIST_TYPE.name -> BundleType.STRING_LIST_TYPE
        BundleType.FLOAT_TYPE.name -> BundleType.FLOAT_TYPE
        BundleType.FLOAT_ARRAY_TYPE.name -> BundleType.FLOAT_ARRAY_TYPE
        BundleType.FLOAT_LIST_TYPE.name -> BundleType.FLOAT_LIST_TYPE
        else -> null
    }
}

/**
 * Determines the `BundleType` of a given string value by attempting to parse it into various types.
 *
 * @param value The string value to determine the type of.
 * @return The `BundleType` that best matches the value. Defaults to `STRING_TYPE` if none of the other types match.
 */
internal fun parseTypeFromValue(value: String): BundleType {
    // The first parser that succeeds decides the result, in the order int, long, float, boolean. A
    // value both INT_TYPE and LONG_TYPE accept is reported as INT_TYPE. Only
    // IllegalArgumentException (which includes NumberFormatException) counts as a failed parse;
    // any other exception propagates to the caller.
    val isIntegerValue = try {
        BundleType.INT_TYPE.parseValue(value)
        true
    } catch (e: IllegalArgumentException) {
        false
    }

    return if (isIntegerValue) {
        BundleType.INT_TYPE
    } else {
        val isLongValue = try {
            BundleType.LONG_TYPE.parseValue(value)
            true
        } catch (e: IllegalArgumentException) {
            false
        }

        if (isLongValue) {
            BundleType.LONG_TYPE
        } else {
            val isFloatValue = try {
                BundleType.FLOAT_TYPE.parseValue(value)
                true
            } catch (e: IllegalArgumentException) {
                false
            }

            if (isFloatValue) {
                BundleType.FLOAT_TYPE
            } else {
                val isBooleanValue = try {
                    BundleType.BOOLEAN_TYPE.parseValue(value)
                    true
                } catch (e: IllegalArgumentException) {
                    false
                }

                if (isBooleanValue) {
                    BundleType.BOOLEAN_TYPE
                } else {
                    // Any value that none of the four parsers accepts falls back to STRING_TYPE,
                    // so this function never returns null.
                    BundleType.STRING_TYPE
                }
            }
        }
    }
}

/**
 * Returns the `BundleType` of a given value based on its type.
 *
 * @param value The value to determine the type of.
 * @return The `BundleType` corresponding to the type of the value:
 *         - `INT_TYPE` for Int
 *         - `INT_ARRAY_TYPE` for IntArray
 *         - `LONG_TYPE` for Long
 *         - `LONG_ARRAY_TYPE` for LongArray
 *         - `FLOAT_TYPE` for Float
 *         - `FLOAT_ARRAY_TYPE` for FloatArray
 *         - `BOOLEAN_TYPE` for Boolean
 *         - `BOOLEAN_ARRAY_TYPE` for BooleanArray
 *         - `STRING_TYPE` for null or String values
 */
internal fun typeOfValue(value: Any?): BundleType? {
    // Values of any other type, such as Double or List, give null. Only null and String map to
    // STRING_TYPE.
    return when (value) {
        is Int -> BundleType.INT_TYPE
        is IntArray -> BundleType.INT_ARRAY_TYPE
        is Long -> BundleType.LONG_TYPE
        is LongArray -> BundleType.LONG_ARRAY_TYPE
        is Float -> BundleType.FLOAT_TYPE
        is FloatArray -> BundleType.FLOAT_ARRAY_TYPE
        is Boolean -> BundleType.BOOLEAN_TYPE
        is BooleanArray -> BundleType.BOOLEAN_ARRAY_TYPE
        null,
        is String,
            -> BundleType.STRING_TYPE

        else -> null
    }
}

/**
 * Parses a value and puts it in the bundle as the appropriate type.
 *
 * @param bundle The `Bundle` where the parsed value will be put.
 * @param key The key to use for storing the value in the bundle.
 * @param value The value to parse and put in the bundle.
 * @return The parsed value.
 */
internal fun BundleType.putParsedValue(bundle: Bundle, key: String, value: String): Any {
    // The bundle stores the parsed value, not the raw string, and that same object is returned.
    val parsedValue = parseValue(value)
    put(bundle, key, parsedValue)
    return parsedValue
}

/**
 * Parses a value with a previous value and adds it to a bundle.
 *
 * If there is no previous value in the saved state, an `IllegalArgumentException` is thrown.
 * If the `value` is null, the `previousValue` is returned unchanged.
 *
 * @param bundle The `Bundle` where the parsed value should be added.
 * @param key The key to use for storing the parsed value in the bundle.
 * @param value The current value to parse and add to the bundle.
 * @param previousValue The previous value passed along when parsing the current value.
 * @return The parsed value if `value` is not null, otherwise the `previousValue`.
 */
internal fun BundleType.putParsedValueWithPrevious(
    bundle: Bundle,
    key: String,
    value: String?,
    previousValue: Any?,
): Any? {
    // The key check runs before value is looked at, so a missing key throws even when value is
    // null.
    val containsKey: Boolean = BundleHelper.contains(BundleHelper.wrap(bundle), key)

    if (!containsKey) {
        throw IllegalArgumentException("There is no previous value in this savedState.")
    }

    return if (value != null) {
        val parsedValue = parseValueWithPrevious(value, previousValue)
        put(bundle, key, parsedValue)
        parsedValue
    } else {
        // When value is null, the bundle is left unchanged.
        previousValue
    }
}
