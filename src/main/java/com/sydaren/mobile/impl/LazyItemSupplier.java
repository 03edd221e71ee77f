/*
 * Zero-argument function that calls LazyItemHolder.resolve on the holder captured at construction,
 * so resolution waits until invoke is called.
 */
package com.sydaren.mobile.impl;

class LazyItemSupplier implements NullaryFunction {
    public final LazyItemHolder target;

    public LazyItemSupplier(LazyItemHolder lazyItemHolder) {
        this.target = lazyItemHolder;
    }

    @Override
    public Object invoke() {
        return LazyItemHolder.resolve(this.target);
    }
}
