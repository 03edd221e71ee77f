/*
 * No-argument function bound to one ConfigEntry; each invoke passes that entry to
 * ConfigHolder.ConfigEntry.provideEntryValue and returns the result.
 */
package com.sydaren.mobile.impl;

class WrappedKeyGetterSupplier implements NoArgFunction {

    public final ConfigHolder.ConfigEntry target;

    public WrappedKeyGetterSupplier(ConfigHolder.ConfigEntry target) {
        this.target = target;
    }

    @Override
    public Object invoke() {
        return ConfigHolder.ConfigEntry.provideEntryValue(this.target);
    }
}
