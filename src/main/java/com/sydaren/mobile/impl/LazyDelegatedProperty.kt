/*
 * Forwards getter, delegate and invoke() to the DelegatedProperty that get() from LazyPropertyBase
 * returns, which is built from computeProperty.
 */
package com.sydaren.mobile.impl

open class LazyDelegatedProperty<V, D : DelegatedProperty<out V>>(computeProperty: NullaryFunction) :
    LazyPropertyBase<V, D>(
        computeProperty
    ),
    DelegatedProperty<V> {
    override val getter: DelegatedProperty.Getter<V>
        get() = get().getter

    override val delegate: Any?
        get() = get().delegate

    override fun invoke(): V {
        return get().invoke()
    }
}
