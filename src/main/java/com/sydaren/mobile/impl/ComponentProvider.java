package com.sydaren.mobile.impl;

@DaggerFactoryMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class ComponentProvider
        implements Provider3<ComponentObject> {

    @Override
    public ComponentObject get() {
        return createInstance();
    }

    /**
     * Builds a new ComponentObject on every call. Nothing is cached.
     */
    public static ComponentObject createInstance() {
        return new ComponentObject();
    }

    public static final class InstanceHolder {
        public static final ComponentProvider INSTANCE = new ComponentProvider();
    }
}
