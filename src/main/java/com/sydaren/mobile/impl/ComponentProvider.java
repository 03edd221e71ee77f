/*
 * Dagger factory whose get creates a new ComponentObject on every call; InstanceHolder offers one
 * shared factory instance that needs no dependencies.
 */
package com.sydaren.mobile.impl;

import dagger.internal.Factory;
@DaggerFactoryMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class ComponentProvider
        implements Factory<ComponentObject> {

    @Override
    public ComponentObject get() {
        return createInstance();
    }

    public static ComponentObject createInstance() {
        return new ComponentObject();
    }

    public static final class InstanceHolder {
        public static final ComponentProvider INSTANCE = new ComponentProvider();
    }
}
