package com.sydaren.mobile.impl

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.reflect.KProperty

/**
 * Nullable properties (a view binding, a nav controller) that are dropped when their owner is
 * destroyed, so a destroyed screen keeps no views alive.
 */
object BindingDelegateFactory {
    fun create(owner: LifecycleOwner): ClearedOnDestroy = ClearedOnDestroy(owner)

    fun <T> viewBinding(owner: LifecycleOwner): ClearedOnDestroy = ClearedOnDestroy(owner)

    class ClearedOnDestroy(owner: LifecycleOwner) {
        private var value: Any? = null

        init {
            owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    value = null
                }
            })
        }

        @Suppress("UNCHECKED_CAST")
        operator fun <T> getValue(thisRef: Any?, property: KProperty<*>): T? = value as T?

        operator fun <T> setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
            this.value = value
        }
    }
}

/** The name the attribute detail screen gives the binding delegate. */
typealias FragmentBindingFactory = BindingDelegateFactory
