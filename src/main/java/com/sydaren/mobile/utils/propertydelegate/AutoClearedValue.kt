/*
 * Delegates a LifecycleOwner property to a value that is dropped on ON_DESTROY; set stores it, get
 * returns it or throws IllegalStateException when unset or cleared.
 */
package com.sydaren.mobile.utils.propertydelegate

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import strings.StringTable
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property that gets cleared when the ON_DESTROY lifecycle event happens.
 */
class AutoClearedValue<T: Any>(
    val lifecycle: Lifecycle
) : ReadWriteProperty<LifecycleOwner, T> {
    private var value: T? = null

    init {
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event === Lifecycle.Event.ON_DESTROY) {
                // After this, getValue throws until setValue stores a new value; the observer
                // stays registered.
                value = null
            }
        })
    }

    override fun getValue(thisRef: LifecycleOwner, property: KProperty<*>): T =
        value ?: error(StringTable.get(26520))

    override fun setValue(thisRef: LifecycleOwner, property: KProperty<*>, value: T) {
        this.value = value
    }
}
