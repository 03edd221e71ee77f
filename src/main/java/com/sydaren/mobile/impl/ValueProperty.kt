/*
 * Narrows setter to a ValueSetter, which is also callable as (V) -> Unit.
 */
package com.sydaren.mobile.impl

interface ValueProperty<V> : DelegatedProperty<V>, Settable<V> {
    interface ValueSetter<V> : Settable.Setter<V>, (V) -> Unit

    override val setter: ValueSetter<V>
}
