/*
 * No-argument function that returns ViewModelHost.provideValue applied to the host captured at
 * construction, evaluated anew on each call.
 */
package com.sydaren.mobile.impl;

class WrappedGetterSupplier implements NoArgFunction {

    public final ViewModelHost target;

    public WrappedGetterSupplier(ViewModelHost target) {
        this.target = target;
    }

    @Override
    public Object invoke() {
        return ViewModelHost.provideValue(this.target);
    }
}
