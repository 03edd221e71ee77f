package com.sydaren.mobile.impl

import android.os.Bundle
import android.os.Parcelable
import com.sydaren.mobile.utils.propertydelegate.ParcelizeArgSetter
import com.sydaren.mobile.utils.propertydelegate.SerializableArgSetter
import java.io.Serializable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A fragment argument kept in its arguments [Bundle] under the property's name: [reader] reads a
 * stored value, [default] stands for a missing one, [writer] stores a new one.
 */
class ArgumentDelegate<T>(
    private val default: T,
    private val reader: (Bundle, String) -> T,
    private val writer: (Bundle, String, T) -> Unit,
) : ReadWriteProperty<Bundle, T> {
    override fun getValue(thisRef: Bundle, property: KProperty<*>): T =
        if (thisRef.containsKey(property.name)) reader(thisRef, property.name) else default

    override fun setValue(thisRef: Bundle, property: KProperty<*>, value: T) = writer(thisRef, property.name, value)
}

/** The same delegate under the name some screens use. */
typealias ArgProperty<T> = ArgumentDelegate<T>

/** The writers of the argument delegates. */
internal val ParcelableWriter: (Bundle, String?, Parcelable?) -> Unit = ParcelizeArgSetter
internal val ParcelableArgumentWriter: (Bundle, String?, Parcelable?) -> Unit = ParcelizeArgSetter
internal val BundleParcelableWriter: (Bundle, String?, Parcelable?) -> Unit = ParcelizeArgSetter
internal val SerializableWriter: (Bundle, String?, Serializable?) -> Unit = SerializableArgSetter
internal val SerializableArgumentWriter: (Bundle, String?, Serializable?) -> Unit = SerializableArgSetter

/** A flag that may be absent: stored boxed, so [BooleanReader] reads it back (null removes nothing, it stores null). */
internal val BooleanArgumentWriter: (Bundle, String?, Boolean?) -> Unit = SerializableArgSetter

/** A list argument, stored as the serializable [ArrayList] it is. */
internal val ListArgumentReader: (Bundle, String) -> ArrayList<*>? = { bundle, key -> bundle.getSerializable(key) as? ArrayList<*> }
internal val ListArgumentWriter: (Bundle, String?, Serializable?) -> Unit = SerializableArgSetter

/** A new, empty arguments bundle. */
object BundleFactory {
    fun create(): Bundle = Bundle()

    fun createBundle(): Bundle = Bundle()
}

fun createBundle(): Bundle = BundleFactory.create()
