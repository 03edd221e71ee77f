package com.sydaren.mobile.utils.propertydelegate

import android.os.Bundle
import android.os.Parcelable
import com.sydaren.mobile.impl.BundleArgProperty
import com.sydaren.mobile.impl.BundleStringArgProperty
import kotlin.properties.ReadWriteProperty
import java.io.Serializable

/**
 * Create a property delegate for a [Bundle] taking [String] key and returning the
 * [Serializable] value for the given key.
 * If no value exist for the given key, the given [defaultValue] will be returned.
 */
fun <T : Serializable> serializableArg(defaultValue: T): ReadWriteProperty<Bundle, T> =
    BundleArgProperty(
        defaultValue,
        getter = { bundle, key -> bundle.getSerializable(key) as? T ?: defaultValue },
        setter = SerializableArgSetter
    )

/**
 * Create a property delegate for a [Bundle] taking [String] key and returning the
 * [Parcelable] value for the given key (or null if absent)
 *
 * This delegate is read/write capable. It means that it will set the underlying value in the
 * [Bundle] when the property is set.
 */
fun <T : Parcelable> parcelizeArg(): ReadWriteProperty<Bundle, T?> =
    BundleArgProperty(
        null,
        getter = { bundle, key -> bundle.getParcelable(key) },
        setter = ParcelizeArgSetter
    )

/**
 * Create a property delegate for a [Bundle] taking [String] key and returning the
 * [String] value for the given key.
 * If no value exist for the given key, the given [defaultValue] will be returned.
 */
fun stringArg(defaultValue: String? = null): ReadWriteProperty<Bundle, String?> =
    BundleStringArgProperty(
        defaultValue = defaultValue,
        getter = StringArgGetter,
        setter = StringArgSetter
    )

/**
 * Create a property delegate for a [Bundle] taking [String] key and returning the
 * [Boolean] value for the given key.
 * If no value exist for the given key, the given [defaultValue] will be returned.
 */
fun booleanArg(defaultValue: Boolean): ReadWriteProperty<Bundle, Boolean> =
    BundleArgProperty(
        defaultValue,
        getter = { bundle, key -> bundle.getBoolean(key, defaultValue) },
        setter = { bundle, key, value -> bundle.putBoolean(key, value) }
    )
