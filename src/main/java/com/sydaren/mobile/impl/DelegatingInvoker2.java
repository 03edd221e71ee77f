/*
 * Holds a Dispatcher.Node and passes it as the argument of a process call whenever invoke runs.
 */
package com.sydaren.mobile.impl;

class DelegatingInvoker2 implements NullaryFunction {

    public final Dispatcher.Node target;

    public DelegatingInvoker2(Dispatcher.Node target) {
        this.target = target;
    }

    @Override
    public Object invoke() {
        return ((Dispatcher.Node) null).process(target);
    }
}
