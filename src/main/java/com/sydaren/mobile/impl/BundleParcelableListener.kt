/*
 * Reads a Parcelable from a result Bundle under a key derived from the simple name of targetClass
 * and passes it to callback; nothing happens when no value is stored under that key.
 */
package com.sydaren.mobile.impl

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import kotlin.reflect.KClass

internal class BundleParcelableListener : ResultListener {
    lateinit var targetClass: KClass<*>
    lateinit var callback: (Parcelable) -> Unit

    override fun onResultReceived(name: String, bundle: Bundle) {
        val key = "${targetClass.simpleName}${dch.aa.b(27221)}"
        (if (Build.VERSION.SDK_INT >= 33) {
            bundle.getParcelable(key, Parcelable::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getParcelable<Parcelable>(key)
        })?.let {
            callback.invoke(it)
        }
    }
}
