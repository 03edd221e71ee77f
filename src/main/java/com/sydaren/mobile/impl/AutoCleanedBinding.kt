/*
 * Keeps one value per delegated property and clears it from the fragment's view lifecycle. The
 * delegate watches the fragment's view owners, and each new view adds an observer that empties the
 * value when that view is destroyed.
 */
package com.sydaren.mobile.impl

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A fragment's view binding that reads null once the fragment's view is destroyed. */
fun <T : Any> Fragment.autoCleanedBinding(): ReadWriteProperty<Fragment, T?> = object : ReadWriteProperty<Fragment, T?> {
    private var value: T? = null

    init {
        // The fragment itself is the observing owner, so this keeps running across views. A null
        // owner adds no observer, and a value set for a new view lasts until that view's own
        // ON_DESTROY.
        viewLifecycleOwnerLiveData.observe(this@autoCleanedBinding) { owner ->
            owner?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) value = null
            })
        }
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T? = value

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T?) {
        this.value = value
    }
}
