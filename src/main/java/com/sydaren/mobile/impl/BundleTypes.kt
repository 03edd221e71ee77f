/*
 * Defines one BundleType instance per supported value kind, each pairing text parsing with typed
 * reads through BundleHelper and writes through BundleWriter on the same Bundle. The nullable
 * scalar types share one pattern that keeps parsing, reading and writing consistent: the text
 * "null" parses to null, a missing or null-valued key reads as null, and writing null removes the
 * key. Non-null values are handed to a base type such as doubleType or BundleType.IntType. The
 * collection types also supply an empty value, content equality, merging of one parsed item into a
 * previous value, and conversion to a list of strings.
 */
package com.sydaren.mobile.impl

import android.os.Bundle

/**
 * Value types that read, write and parse values kept in a [Bundle].
 * Nullable types use the text "null" for a missing value.
 */
object BundleTypes {

    /**
     * Non-null string type: encode goes through StringCodec, while parse returns the text
     * unchanged.
     */
    val stringType: BundleType<String> = object : BundleType<String>(false) {
        override fun encode(value: String): String = StringCodec.encode(value)

        override fun parse(value: String): String = value
        // A missing or null-valued key gives the literal text "null" rather than Kotlin null, so
        // reading an absent key returns "null".
        override fun read(args: Bundle, key: String): String? {
            val bundle = BundleHelper.wrap(args)
            return bundle.takeIf { BundleHelper.contains(it, key) && !BundleHelper.isNull(it, key) }
                ?.let { BundleHelper.getString(it, key) }
                ?: "null"
        }

        override fun write(args: Bundle, key: String, value: String) {
            BundleWriter.putString(BundleWriter.wrap(args), key, value)
        }

        // Each typeName returns whatever StringLookup.decode yields for that type's fixed id.
        override fun typeName(): String {
            val typeName = StringLookup.decode(23619)
            return typeName
        }
    }

    val nullableDoubleType: BundleType<Double?> = object : BundleType<Double?>(true) {
        override fun parse(value: String): Double? =
            value.takeUnless { it == "null" }
                ?.let { BundleTypes.doubleType.parse(value) }

        // getDouble is reached only when the key is present and not null, so an absent key reads
        // as null.
        override fun read(args: Bundle, key: String): Double? {
            val bundle = BundleHelper.wrap(args)
            return bundle.takeIf { BundleHelper.contains(it, key) && !BundleHelper.isNull(it, key) }
                ?.let { BundleHelper.getDouble(it, key) }
        }

        // Writing null removes the key instead of storing a marker, so a later read finds it
        // absent and returns null; other values are stored through doubleType.
        override fun write(args: Bundle, key: String, value: Double?) {
            if (value == null) {
                BundleWriter.remove(BundleWriter.wrap(args), key)
            } else {
                BundleTypes.doubleType.write(args, key, value)
            }
        }

        override fun typeName(): String {
            val typeName = StringLookup.decode(23588)
            return typeName
        }
    }

    /**
     * Nullable Int type, despite the name: "null" parses to null, and other text is passed to
     * BundleType.IntType.parse.
     */
    val intType: BundleType<Int?> = object : BundleType<Int?>(true) {
        override fun parse(value: String): Int? =
            value.takeUnless { it == "null" }
                ?.let { BundleType.IntType.parse(value) }

        override fun read(args: Bundle, key: String): Int? {
            val bundle = BundleHelper.wrap(args)
            return bundle.takeIf { BundleHelper.contains(it, key) && !BundleHelper.isNull(it, key) }
                ?.let { BundleHelper.getInt(it, key) }
        }

        // Null removes the key, matching the presence check in read; a non-null value is written
        // by BundleType.IntType.
        override fun write(args: Bundle, key: String, value: Int?) {
            if (value == null) {
                BundleWriter.remove(BundleWriter.wrap(args), key)
            } else {
                BundleType.IntType.write(args, key, value)
            }
        }

        override fun typeName(): String {
            val typeName = StringLookup.decode(23595)
            return typeName
        }
    }

    val doubleType: BundleType<Double> = object : BundleType<Double>(false) {
        override fun parse(value: String): Double = value.toDouble()
        // Unlike the nullable types, this reads the key directly with no presence or null check.
        override fun read(args: Bundle, key: String): Double? {
            val bundle = BundleHelper.wrap(args)
            return BundleHelper.getDouble(bundle, key)
        }

        override fun write(args: Bundle, key: String, value: Double) {
            BundleWriter.putDouble(BundleWriter.wrap(args), key, value)
        }

        override fun typeName(): String {
            val typeName = StringLookup.decode(23573)
            return typeName
        }
    }

    /**
     * Same null handling as intType, with non-null values parsed and written by
     * BundleType.FloatType.
     */
    val floatType: BundleType<Float?> = object : BundleType<Float?>(true) {
        override fun parse(value: String): Float? =
            value.takeUnless { it == "null" }
                ?.let { BundleType.FloatType.parse(value) }

        override fun read(args: Bundle, key: String): Float? {
            val bundle = BundleHelper.wrap(args)
            return bundle.takeIf { BundleHelper.contains(it, key) && !BundleHelper.isNull(it, key) }
                ?.let { BundleHelper.getFloat(it, key) }
        }

        override fun write(args: Bundle, key: String, value: Float?) {
            if (value == null) {
                BundleWriter.remove(BundleWriter.wrap(args), key)
            } else {
                BundleType.FloatType.write(args, key, value)
            }
        }


        override fun typeName(): String {
            val typeName = StringLookup.decode(23610)
            return typeName
        }
    }
    /**
     * Same null handling as intType, with non-null values parsed and written by
     * BundleType.BoolType.
     */
    val boolType: BundleType<Boolean?> = object : BundleType<Boolean?>(true) {
        override fun parse(value: String): Boolean? =
            value.takeUnless { it == "null" }
                ?.let { BundleType.BoolType.parse(value) }

        override fun read(args: Bundle, key: String): Boolean? {
            val bundle = BundleHelper.wrap(args)
            return bundle.takeIf { BundleHelper.contains(it, key) && !BundleHelper.isNull(it, key) }
                ?.let { BundleHelper.getBoolean(it, key) }
        }

        override fun write(args: Bundle, key: String, value: Boolean?) {
            if (value == null) {
                BundleWriter.remove(BundleWriter.wrap(args), key)
            } else {
                BundleType.BoolType.write(args, key, value)
            }
        }

        override fun typeName(): String {
            val typeName = StringLookup.decode(23545)
            return typeName
        }
    }

    /**
     * Same null handling as intType, with non-null values parsed and written by
     * BundleType.LongType.
     */
    val longType: BundleType<Long?> = object : BundleType<Long?>(true) {
        override fun parse(value: String): Long? =
            value.takeUnless { it == "null" }
                ?.let { BundleType.LongType.parse(value) }

        override fun read(args: Bundle, key: String): Long? {
            val bundle = BundleHelper.wrap(args)
            return bundle.takeIf { BundleHelper.contains(it, key) && !BundleHelper.isNull(it, key) }
                ?.let { BundleHelper.getLong(it, key) }
        }

        override fun write(args: Bundle, key: String, value: Long?) {
            if (value == null) {
                BundleWriter.remove(BundleWriter.wrap(args), key)
            } else {
                BundleType.LongType.write(args, key, value)
            }
        }

        override fun typeName(): String {
            val typeName = StringLookup.decode(23627)
            return typeName
        }
    }

    /**
     * Nullable string array type, stored in the Bundle as a string array.
     */
    val stringArrayType: BundleType<Array<String?>?> = object : BundleCollectionType<Array<String?>?>(true) {

        override fun emptyValue(): Array<String?> = arrayOf()

        // Equality compares contents through ArrayUtils.contentDeepEquals instead of array
        // identity.
        override fun valuesEqual(
            oldValue: Array<String?>?,
            newValue: Array<String?>?
        ): Boolean = ArrayUtils.contentDeepEquals(oldValue, newValue)

        // One piece of text becomes a one-element array holding BundleType.StringType's parse of
        // it.
        override fun parse(value: String): Array<String?> =
            arrayOf(BundleType.StringType.parse(value))

        // The previous array and the one-element parse of value are passed to ArrayUtils.concat;
        // with no previous value, or when concat gives null, the one-element parse alone is
        // returned, so merging "b" into null yields an array holding only the parsed "b".
        override fun merge(value: String, previousValue: Array<String?>?): Array<String?> {
            previousValue?.let {
                val merged = ArrayUtils.concat(it, parse(value))
                if (merged != null) {
                    return merged
                }
            }
            return parse(value)
        }

        // Each stored item is run through BundleType.StringType.parse on the way out.
        override fun read(args: Bundle, key: String): Array<String?>? {
            val bundle = BundleHelper.wrap(args)
            return bundle.takeIf { BundleHelper.contains(it, key) && !BundleHelper.isNull(it, key) }
                ?.let { BundleHelper.getStringArray(it, key).map { item -> BundleType.StringType.parse(item) }.toTypedArray<String?>() }
        }

        // The lambda never yields null, so mapNotNull keeps every element: encoded text for each
        // string, "null" for each null item, and an empty list for a null array.
        override fun toStringList(value: Array<String?>?): List<String> =
            value?.mapNotNull { it?.let(StringCodec::encode) ?: "null" }
                ?: CollectionUtils2.emptyList()

        // A null array removes the key; null items are stored as the text "null", so ["a", null]
        // is written as ["a", "null"].
        override fun write(args: Bundle, key: String, value: Array<String?>?) {
            BundleWriter.wrap(args).let toValue@ {
                if (value == null) {
                    return@toValue BundleWriter.remove(it, key)
                }
                BundleWriter.putStringArray(it, key, value.map { item -> item ?: "null" }.toTypedArray())
            }
        }

        override fun typeName(): String {
            val typeName = StringLookup.decode(23659)
            return typeName
        }
    }

    /**
     * List counterpart of stringArrayType, stored in the Bundle as a string array with the same
     * null and merge rules.
     */
    val stringListType: BundleType<List<String?>?> = object : BundleCollectionType<List<String?>?>(true) {
        override fun emptyValue(): List<String> = CollectionUtils2.emptyList()

        override fun valuesEqual(
            oldValue: List<String?>?,
            newValue: List<String?>?
        ): Boolean {
            // Both lists become typed arrays so they can share contentDeepEquals with the array
            // types.
            return ArrayUtils.contentDeepEquals(oldValue?.toTypedArray(), newValue?.toTypedArray())
        }

        override fun parse(value: String): List<String?> =
            CollectionUtils2.listOf(BundleType.StringType.parse(value))

        override fun merge(value: String, previousValue: List<String?>?): List<String?> {
            previousValue?.let {
                val merged = CollectionUtils2.concatLists(it, parse(value))
                if (merged != null) {
                    return merged
                }
            }
            return parse(value)
        }

        override fun read(args: Bundle, key: String): List<String?>? {
            val bundle = BundleHelper.wrap(args)
            return bundle.takeIf { BundleHelper.contains(it, key) && !BundleHelper.isNull(it, key) }
                ?.let { ArrayUtils.toList(BundleHelper.getStringArray(it, key)).map { item -> BundleType.StringType.parse(item) } }
        }

        override fun toStringList(value: List<String?>?): List<String> =
            value?.mapNotNull { it?.let(StringCodec::encode) ?: "null" }
                ?: CollectionUtils2.emptyList()

        override fun write(args: Bundle, key: String, value: List<String?>?) {
            BundleWriter.wrap(args).let toValue@ {
                if (value == null) {
                    return@toValue BundleWriter.remove(it, key)
                }
                BundleWriter.putStringArray(it, key, value.map { item -> item ?: "null" }.toTypedArray())
            }
        }

        override fun typeName(): String {
            val typeName = StringLookup.decode(23637)
            return typeName
        }
    }

    /**
     * Primitive double array type, stored with putDoubleArray.
     */
    val doubleArrayType: BundleType<DoubleArray?> = object : BundleCollectionType<DoubleArray?>(true) {

        override fun emptyValue(): DoubleArray = DoubleArray(0)

        // Primitive arrays are boxed first so they can go through the same deep-equality helper as
        // the object arrays.
        override fun valuesEqual(
            oldValue: DoubleArray?,
            newValue: DoubleArray?
        ): Boolean = ArrayUtils.contentDeepEquals(
            oldValue?.let(ArrayUtils::toBoxedArray),
            newValue?.let(ArrayUtils::toBoxedArray)
        )

        // One value becomes a one-element array, so "2.5" gives [2.5].
        override fun parse(value: String): DoubleArray =
            doubleArrayOf((BundleTypes.doubleType.parse(value)).toDouble())

        // Same merge rule as stringArrayType, with ArrayUtils.concatDoubles doing the joining.
        override fun merge(value: String, previousValue: DoubleArray?): DoubleArray {
            previousValue?.let {
                val merged = ArrayUtils.concatDoubles(it, parse(value))
                if (merged != null) {
                    return merged
                }
            }
            return parse(value)
        }

        // Presence and null are checked first, so an absent key yields null.
        override fun read(args: Bundle, key: String): DoubleArray? {
            val bundle = BundleHelper.wrap(args)
            return bundle.takeIf { BundleHelper.contains(it, key) && !BundleHelper.isNull(it, key) }
                ?.let { BundleHelper.getDoubleArray(bundle, key)  }
        }

        override fun write(args: Bundle, key: String, value: DoubleArray?) {
            val toWrite = BundleWriter.wrap(args)

            if (value == null) {
                BundleWriter.remove(toWrite, key)
            } else {
                BundleWriter.putDoubleArray(toWrite, key, value)
            }
        }

        // Each element is turned into text with Double.toString, so [1.5, 2.0] gives ["1.5",
        // "2.0"]; a null array gives an empty list.
        override fun toStringList(value: DoubleArray?): List<String> =
            value?.let(ArrayUtils::toDoubleList)
                ?.mapNotNull { it.toDouble().toString() }
                ?: CollectionUtils2.emptyList()

        override fun typeName(): String {
            val typeName = StringLookup.decode(23568)
            return typeName
        }
    }

    val doubleListType: BundleType<List<Double?>?> = object : BundleCollectionType<List<Double?>?>(true) {

        override fun emptyValue(): List<Double> = CollectionUtils2.emptyList()

        override fun valuesEqual(
            oldValue: List<Double?>?,
            newValue: List<Double?>?
        ): Boolean = ArrayUtils.contentDeepEquals(oldValue?.toTypedArray(), newValue?.toTypedArray())

        override fun parse(value: String): List<Double?> =
            CollectionUtils2.listOf(BundleTypes.doubleType.parse(value))

        // Same merge rule as the other collection types, using CollectionUtils2.concatLists.
        override fun merge(value: String, previousValue: List<Double?>?): List<Double?> {
            previousValue?.let {
                val merged = CollectionUtils2.concatLists(it, parse(value))
                if (merged != null) {
                    return merged
                }
            }
            return parse(value)
        }

        override fun read(args: Bundle, key: String): List<Double?>? {
            val bundle = BundleHelper.wrap(args)
            return bundle.takeIf { BundleHelper.contains(it, key) && !BundleHelper.isNull(it, key) }
                ?.let { BundleHelper.getDoubleArray(it, key) }
                ?.let(ArrayUtils::toDoubleList)
        }

        override fun write(args: Bundle, key: String, value: List<Double?>?) {
            BundleWriter.wrap(args).let toValue@ {
                if (value == null) {
                    return@toValue BundleWriter.remove(it, key)
                }
                BundleWriter.putDoubleArray(it, key, CollectionUtils2.toDoubleArray(value))
            }
        }

        // Each element is cast to Number and rendered as double text, so [3.0] gives ["3.0"].
        override fun toStringList(value: List<Double?>?): List<String> =
            value?.map { (it as Number).toDouble().toString() }
                ?: CollectionUtils2.emptyList()

        override fun typeName(): String {
            val typeName = StringLookup.decode(23563)
            return typeName
        }
    }
}
