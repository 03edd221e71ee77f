/*
 * Defers DeferredFactory.create for a stored owner and StorageManager until invoke is called,
 * repeating the call on each invoke.
 */
package com.sydaren.mobile.impl;

class DeferredFactoryAdapter implements NullaryFunction {
    public final DeferredFactory owner;
    public final StorageManager parameter;

    public DeferredFactoryAdapter(DeferredFactory owner, StorageManager parameter) {
        this.owner = owner;
        this.parameter = parameter;
    }

    @Override
    public Object invoke() {
        return DeferredFactory.create(this.owner, this.parameter);
    }
}
