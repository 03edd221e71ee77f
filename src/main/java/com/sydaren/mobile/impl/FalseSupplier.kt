package com.sydaren.mobile.impl

/**
 * Supplier that returns a constant false value.
 */
public object FalseSupplier : NullaryFunction<Boolean> {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public override fun invoke(): Boolean = false
}
