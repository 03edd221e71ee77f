/*
 * Holds an already computed value as a Lazy2 that always reports itself initialized.
 */
package com.sydaren.mobile.impl

import java.io.Serializable

class InitializedLazyValue<out T>(override val value: T) : Lazy2<T>, Serializable {
    override fun isInitialized(): Boolean = true
    override fun toString(): String = value.toString()
}
