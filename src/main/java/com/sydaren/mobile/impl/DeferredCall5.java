/*
 * Function object that holds a SessionHolder; invoke returns the result of SessionHolder's lookup
 * for that stored target.
 */
package com.sydaren.mobile.impl;

class DeferredCall5 implements NullaryFunction {
    public final SessionOwner.SessionHolder target;

    public DeferredCall5(SessionOwner.SessionHolder target) {
        this.target = target;
    }

    @Override
    public Object invoke() {
        return ((SessionOwner.SessionHolder) null).lookup(target);
    }
}
