/*
 * Dagger factory that calls the module's provideBuilder on every get. A null result is rejected
 * with a NullPointerException by checkNotNullFromProvides.
 */
package com.sydaren.mobile.impl;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
@DaggerFactoryMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class ModuleProvidesFactory implements Factory<NavigationKind.Builder> {

    /**
     * Must be set before get is called.
     */
    public NavigationModule module;

    @Override
    public NavigationKind.Builder get() {
        return provideInstance(module);
    }

    public static NavigationKind.Builder provideInstance(NavigationModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideBuilder());
    }
}
