/*
 * Nullary function that, on each invoke, returns StateHolder.compute applied to the stored owner.
 */
package com.sydaren.mobile.impl;

class DeferredInvoker2 implements NullaryFunction {
    public final StateHolder owner;

    public DeferredInvoker2(StateHolder owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return StateHolder.compute(owner);
    }
}
