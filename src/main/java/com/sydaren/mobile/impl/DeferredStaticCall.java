/*
 * Function object that holds a StaticHelper2; invoke returns StaticHelper2.resolve applied to that
 * stored target.
 */
package com.sydaren.mobile.impl;

class DeferredStaticCall implements NullaryFunction {
    public final StaticHelper2 target;

    public DeferredStaticCall(StaticHelper2 target) {
        this.target = target;
    }

    @Override
    public Object invoke() {
        return StaticHelper2.resolve(target);
    }
}
