/*
 * Delays a lookup: each invoke call passes the captured StoreOwner to StoreOwner.resolveOwner and
 * returns the result.
 */
package com.sydaren.mobile.impl;

class OwnerSupplier implements NullaryFunction {
    public final StoreOwner owner;

    public OwnerSupplier(StoreOwner storeOwner) {
        this.owner = storeOwner;
    }

    @Override
    public Object invoke() {
        return StoreOwner.resolveOwner(this.owner);
    }
}
