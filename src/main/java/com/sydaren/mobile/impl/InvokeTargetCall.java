/*
 * Adapts InvokeTarget.call to the no-argument NullaryFunction interface by binding the owner given
 * at construction.
 */
package com.sydaren.mobile.impl;

class InvokeTargetCall implements NullaryFunction {
    public final InvokeTarget owner;

    public InvokeTargetCall(InvokeTarget owner2) {
        this.owner = owner2;
    }

    @Override
    public Object invoke() {
        return InvokeTarget.call(this.owner);
    }
}
