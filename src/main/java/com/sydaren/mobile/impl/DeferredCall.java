/*
 * Defers work: invoking it passes the stored Repository and loader to load on Repository.Loader
 * and returns that result.
 */
package com.sydaren.mobile.impl;

class DeferredCall implements NullaryFunction {

    public final Repository target;
    public final Repository.Loader argument;

    public DeferredCall(Repository target, Repository.Loader argument) {
        this.target = target;
        this.argument = argument;
    }

    @Override
    public Object invoke() {
        return ((Repository.Loader)null).load(target, argument);
    }
}
