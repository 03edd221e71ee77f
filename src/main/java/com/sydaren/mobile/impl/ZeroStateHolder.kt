/*
 * Exposes one shared IntValueHolder created with an initial value of zero.
 */
package com.sydaren.mobile.impl

object ZeroStateHolder {
    @JvmField
    val state: IntValueHolder = intValueHolder(0)
}
