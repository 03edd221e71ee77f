/*
 * Wraps a ViewModelHost as a no-argument function that calls ViewModelHost.resolveOwner on it at
 * invoke time.
 */
package com.sydaren.mobile.impl;

class OwnerCallable implements NullaryFunction {
    public final ViewModelHost owner;

    public OwnerCallable(ViewModelHost viewModelStoreOwner) {
        this.owner = viewModelStoreOwner;
    }

    @Override
    public Object invoke() {
        return ViewModelHost.resolveOwner(this.owner);
    }
}
