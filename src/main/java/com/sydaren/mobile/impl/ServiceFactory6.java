/*
 * Dagger factory that builds a CoroutineScope through ScopeModule.provideScope. The AppConfig
 * comes from contextProvider and the Job from handlerProvider, and both public fields must be set
 * before get is called.
 */
package com.sydaren.mobile.impl;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;
@ScopeMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class ServiceFactory6 implements Factory<CoroutineScope> {
    public Provider contextProvider;

    public Provider handlerProvider;


    public static CoroutineScope provideInstance(AppConfig config, Job job) {
        // checkNotNullFromProvides throws if provideScope returns null, so callers never receive a
        // null scope.
        return (CoroutineScope) Preconditions.checkNotNullFromProvides(
                ScopeModule.INSTANCE.provideScope(config, job));
    }


    @Override
    public CoroutineScope get() {
        return provideInstance((AppConfig) contextProvider.get(), (Job) handlerProvider.get());
    }
}
