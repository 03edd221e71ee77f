package com.sydaren.mobile.impl

/**
 * Function that forwards to a delegate set later.
 */
internal class DelegatingProvider : Function0<Any> {
    /**
     * Must be assigned before the first invoke, or an UninitializedPropertyAccessException is
     * thrown.
     */
    internal lateinit var delegate: Function0<Any>

    override operator fun invoke(): Any = delegate()
}
