/*
 * Wraps one config entry as a no-argument function that resolves it through
 * ConfigHolder.ConfigEntry.resolve each time invoke runs.
 */
package com.sydaren.mobile.impl;

class BuilderInvoker implements NullaryFunction {
    public final ConfigHolder.ConfigEntry builder;

    public BuilderInvoker(ConfigHolder.ConfigEntry configEntry) {
        this.builder = configEntry;
    }

    @Override
    public Object invoke() {
        return ConfigHolder.ConfigEntry.resolve(this.builder);
    }
}
