/*
 * Delays a lookup: each invoke call passes the captured FieldOwner to FieldOwner.resolve and
 * returns the result.
 */
package com.sydaren.mobile.impl;

class FieldSupplier implements NullaryFunction {
    public final FieldOwner owner;

    public FieldSupplier(FieldOwner fieldOwner) {
        this.owner = fieldOwner;
    }

    @Override
    public Object invoke() {
        return FieldOwner.resolve(this.owner);
    }
}
