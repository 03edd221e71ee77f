/*
 * Supplies a view model on demand: each invoke asks ViewModelHost for the held owner's view model.
 */
package com.sydaren.mobile.impl;

class OwnerInvoker implements NullaryFunction {
    public final ViewModelHost owner;

    public OwnerInvoker(ViewModelHost panel) {
        this.owner = panel;
    }

    @Override
    public Object invoke() {
        return ViewModelHost.getViewModel(this.owner);
    }
}
