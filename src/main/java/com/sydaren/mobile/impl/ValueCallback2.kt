/*
 * A single-method callback that receives a T which may be null, so it can be written as a Kotlin
 * lambda.
 */
package com.sydaren.mobile.impl

public fun interface ValueCallback2<T> {
    fun accept(t: T?)
}
