package com.sydaren.mobile.impl

import android.os.Bundle
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** The names the wallet screens give the Bundle argument delegate ([ArgumentDelegate]). */
typealias BundleArgument<T> = ArgumentDelegate<T>
typealias BundleArgDelegate<T> = ArgumentDelegate<T>
typealias Bundles = BundleFactory

internal val ParcelableArgWriter = ParcelableArgumentWriter
internal val SerializableArgWriter = SerializableArgumentWriter

/** An argument read by [getter], [default] when absent, stored by [setter]. */
class BundleArgProperty<T>(default: T, getter: (Bundle, String) -> T, setter: (Bundle, String, T) -> Unit) :
    ReadWriteProperty<Bundle, T> by ArgumentDelegate(default, getter, setter)

/** A string argument: [getter] gets the key and [defaultValue] and decides itself what a missing value reads as. */
class BundleStringArgProperty(
    private val defaultValue: String?,
    private val getter: (Bundle, String?, String?) -> String?,
    private val setter: (Bundle, String?, String?) -> Unit,
) : ReadWriteProperty<Bundle, String?> {
    override fun getValue(thisRef: Bundle, property: KProperty<*>): String? = getter(thisRef, property.name, defaultValue)

    override fun setValue(thisRef: Bundle, property: KProperty<*>, value: String?) = setter(thisRef, property.name, value)
}
