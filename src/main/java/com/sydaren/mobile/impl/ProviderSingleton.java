package com.sydaren.mobile.impl;

/**
 * Stateless adapter. Each invoke() returns ProviderHolder.provider and keeps nothing itself.
 */
class ProviderSingleton implements NullaryFunction {
    public static final ProviderSingleton INSTANCE;

    static {
        INSTANCE = new ProviderSingleton();
    }

    public ProviderSingleton() {
        super();
    }

    @Override
    public Object invoke() {
        return ProviderHolder.provider;
    }
}
