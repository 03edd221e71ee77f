/*
 * Dagger factory that produces h94 by passing a ScopeConfig and a ph9, taken from two providers,
 * to ScopeFactory.instance.create.
 */
package com.sydaren.mobile.impl;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;
@DaggerFactoryMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class ScopeProvider implements Factory<h94> {
    /**
     * These providers are plain fields with no constructor to set them, so both must be assigned
     * before get is called.
     */
    public Provider configProvider;
    public Provider jobProvider;

    @Override
    public h94 get() {
        return create((ScopeConfig) this.configProvider.get(), (ph9) this.jobProvider.get());
    }

    public static h94 create(ScopeConfig instance, ph9 supervisorJob) {
        // checkNotNullFromProvides throws NullPointerException if the factory returns null, so
        // this method never returns null.
        return (h94) Preconditions.checkNotNullFromProvides(ScopeFactory.instance.create(instance, supervisorJob));
    }
}
