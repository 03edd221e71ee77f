package com.sydaren.mobile.impl;

@ScopeMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class ServiceProvider implements Provider3<ApiClientF> {
    public ModuleProvider module;
    public InstanceProvider dependencyProvider;

    public static ApiClientF provideService(ModuleProvider module, Request2 context) {
        return (ApiClientF) NullChecks.checkNotNull(module.createClient(context));
    }


    @Override
    public ApiClientF get() {
        // createClient runs on every get() and the Request2 is fetched anew each time; nothing is
        // cached here.
        return provideService(module, (Request2) dependencyProvider.get());
    }
}
