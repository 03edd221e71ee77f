/*
 * A suspending sink for values of T; because T is contravariant, an emitter of a supertype can be
 * used where one for a subtype is expected.
 */
package com.sydaren.mobile.impl

interface ValueEmitter<in T> {
    suspend fun emit(value: T)
}
