package com.sydaren.mobile.impl

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.lang.reflect.Type
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlin.reflect.jvm.javaType

/**
 * A property kept in the key-value store as JSON text under [key], in the form of the property's
 * own type; a missing or unreadable entry reads as [defaultValue], null removes the entry.
 */
class JsonDelegate<T>(
    private val store: KeyValueStore,
    private val key: String,
    private val defaultValue: T,
    private val read: (String, Type) -> T?,
    private val write: (T, Type) -> String,
) : ReadWriteProperty<Any?, T> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): T =
        store.readString(key)?.let { runCatching { read(it, property.returnType.javaType) }.getOrNull() } ?: defaultValue

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) =
        store.writeString(key, value?.let { write(it, property.returnType.javaType) })
}

private val jsonMoshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

fun <T> readJsonValue(json: String, type: Type): T? = jsonMoshi.adapter<T>(type).fromJson(json)

fun <T> writeJsonValue(value: T, type: Type): String = jsonMoshi.adapter<T>(type).toJson(value)
