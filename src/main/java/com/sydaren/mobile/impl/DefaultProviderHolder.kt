/*
 * Holds one provider built by CompositionLocalFactory.create, whose default lambda returns null
 * through defaultValue.
 */
package com.sydaren.mobile.impl

@Keep2
object DefaultProviderHolder {
    @JvmField
    val defaultProvider = CompositionLocalFactory.create { defaultValue() }

    @JvmStatic
    fun defaultValue() : FullyDrawnOwner?
    {
        return null
    }
}
