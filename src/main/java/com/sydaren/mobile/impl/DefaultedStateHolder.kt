/*
 * Keeps a lazily built default holder and leaves subclasses to derive each new holder from an
 * entry and the previous one.
 */
package com.sydaren.mobile.impl

@Stable
abstract class DefaultedStateHolder<T>(defaultFactory: () -> T) {
    open val defaultValueHolder: ValueHolder<T> = LazyValueHolder(defaultFactory)

    abstract fun computeState(value: ProvidedEntry<T>, previous: ValueHolder<T>): ValueHolder<T>
}
