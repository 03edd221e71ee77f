/*
 * Wraps one config entry as a no-argument function that resolves that entry each time it is
 * invoked.
 */
package com.sydaren.mobile.impl;

class BoundInvoker implements NullaryFunction {
    public final ConfigHolder.ConfigEntry target;

    @Override
    public Object invoke() {
        return ConfigHolder.ConfigEntry.resolve(this.target);
    }

    public BoundInvoker(ConfigHolder.ConfigEntry target) {
        this.target = target;
    }
}
