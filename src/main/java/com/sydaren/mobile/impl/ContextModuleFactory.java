package com.sydaren.mobile.impl;

import android.content.Context;

@ScopeMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class ContextModuleFactory implements Provider3<ExecutorSource> {
    /**
     * The five providers are public fields with no constructor. All must be set before get, which
     * builds a new ExecutorSource on every call.
     */
    public Provider2 contextProvider;

    public Provider2 configProvider;

    public Provider2 handlerProvider;

    public Provider2 factoryProvider;

    public Provider2 storeProvider;

    public static ExecutorSource provideInstance(Context context,
                                                 AppConfig config,
                                                 RequestHandler handler, ExecutorComponents.Factory factory, StateStore store) {
        return new ExecutorSource(context, config, handler, factory, store);
    }


    @Override
    public ExecutorSource get() {
        return provideInstance(
                (Context) contextProvider.get(),
                (AppConfig) configProvider.get(),
                (RequestHandler) handlerProvider.get(),
                (ExecutorComponents.Factory) factoryProvider.get(), (StateStore) storeProvider.get());
    }
}
