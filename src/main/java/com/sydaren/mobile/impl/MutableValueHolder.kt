/*
 * Narrows State to a writable value property of type T.
 */
package com.sydaren.mobile.impl

@Stable
interface MutableValueHolder<T> : State<T> {
    override var value: T
}
