/*
 * Zero-argument function that defers to LazyHolder.resolve on the captured holder each time it is
 * invoked.
 */
package com.sydaren.mobile.impl;

class LazyValueSupplier implements NullaryFunction {
    public final LazyHolder target;

    public LazyValueSupplier(LazyHolder lazyHolder) {
        this.target = lazyHolder;
    }

    @Override
    public Object invoke() {
        return LazyHolder.resolve(this.target);
    }
}
