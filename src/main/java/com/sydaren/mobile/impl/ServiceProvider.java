/*
 * Supplies an API client by taking a Request2 from dependencyProvider and passing it to
 * module.createClient(); NullChecks rejects a null client. Both fields must be set before get() is
 * called.
 */
package com.sydaren.mobile.impl;

import dagger.internal.Factory;
@ScopeMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class ServiceProvider implements Factory<ApiClientF> {
    public ModuleProvider module;
    public Factory dependencyProvider;

    public static ApiClientF provideService(ModuleProvider module, Request2 context) {
        return (ApiClientF) NullChecks.checkNotNull(module.createClient(context));
    }


    @Override
    public ApiClientF get() {
        return provideService(module, (Request2) dependencyProvider.get());
    }
}
