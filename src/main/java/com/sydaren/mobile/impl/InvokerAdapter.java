/*
 * Adapts a LazyValues.Computation to the NullaryFunction interface. Every invoke call runs the
 * wrapped computation through LazyValues.Computation.run and returns its result.
 */
package com.sydaren.mobile.impl;

class InvokerAdapter implements NullaryFunction {
    public final LazyValues.Computation target;

    public InvokerAdapter(LazyValues.Computation target) {
        this.target = target;
    }

    @Override
    public Object invoke() {
        return LazyValues.Computation.run(this.target);
    }
}
