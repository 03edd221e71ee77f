/*
 * Delays a KeyResolver lookup: the constructor captures a resolver and a key, and each invoke call
 * passes both to KeyResolver.resolve.
 */
package com.sydaren.mobile.impl;

class BoundSupplier implements NullaryFunction {
    public final KeyResolver owner;
    public final g5a key;

    public BoundSupplier(KeyResolver keyResolver, g5a key) {
        this.owner = keyResolver;
        this.key = key;
    }

    @Override
    public Object invoke() {
        return KeyResolver.resolve(this.owner, this.key);
    }
}
