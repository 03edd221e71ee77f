package com.sydaren.mobile.impl;

@DaggerFactoryMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class ScopeProvider implements Provider3<h94> {
    /**
     * Both fields are public and mutable, and they must be set before get runs, or it throws
     * NullPointerException.
     */
    public Provider2 configProvider;
    public Provider2 jobProvider;

    @Override
    public h94 get() {
        return create((ScopeConfig) this.configProvider.get(), (ph9) this.jobProvider.get());
    }

    public static h94 create(ScopeConfig instance, ph9 supervisorJob) {
        return (h94) Preconditions2.checkNotNull(ScopeFactory.instance.create(instance, supervisorJob));
    }
}
