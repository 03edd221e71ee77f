package com.sydaren.mobile.impl

/**
 * Holds the shared [MutatorHost] instance.
 */
@Keep
object ServiceHolder {
    /**
     * One instance is created with the object and shared by every caller.
     */
    private val helper: MutatorHost = MutatorHost()

    fun getHelper(): MutatorHost = helper
}
