/*
 * Describes a map from defaulted state keys to local value holders, with a builder for batch
 * edits; currentValue resolves a key against this map through getLocalValue.
 */
package com.sydaren.mobile.impl

interface PersistentLocalMap : PersistentMapLike<DefaultedStateHolder<Any>, LocalValueHolder<Any>>, ValueHolder4, CurrentValueScope {
    interface Builder : PersistentMapLike.Builder<DefaultedStateHolder<Any>, LocalValueHolder<Any>> {
        fun build(): PersistentLocalMap
    }

    fun builder(): Builder

    fun putValue(key: DefaultedStateHolder<Any>, value: LocalValueHolder<Any>): PersistentLocalMap

    override val <T> DefaultedStateHolder<T>.currentValue: T
        get() = getLocalValue(this@PersistentLocalMap, this)
}
