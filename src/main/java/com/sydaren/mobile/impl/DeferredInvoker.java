/*
 * Holds a SessionHolder and a Resolver. Each invoke call hands both to ReaderBridge.compute and
 * returns its result unchanged.
 */
package com.sydaren.mobile.impl;

class DeferredInvoker implements NullaryFunction{

    public final SessionHolder target;
    public final Resolver source;

    public DeferredInvoker(SessionHolder target, Resolver source) {
        this.target = target;
        this.source = source;
    }

    @Override
    public Object invoke() {
        return ReaderBridge.compute(target,source);
    }
}
