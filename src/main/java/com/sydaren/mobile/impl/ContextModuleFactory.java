/*
 * Dagger factory that builds a new ExecutorSource on each get call. It pulls a Context, AppConfig,
 * RequestHandler, ExecutorComponents.Factory and StateStore from five raw providers. The providers
 * are public mutable fields and no constructor sets them, so all five must be assigned before get
 * runs.
 */
package com.sydaren.mobile.impl;

import dagger.internal.Factory;
import dagger.internal.Provider;
import android.content.Context;

@ScopeMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class ContextModuleFactory implements Factory<ExecutorSource> {
    public Provider contextProvider;

    public Provider configProvider;

    public Provider handlerProvider;

    public Provider factoryProvider;

    public Provider storeProvider;

    /**
     * Static path that needs no providers; it hands its five arguments to the ExecutorSource
     * constructor in the same order.
     */
    public static ExecutorSource provideInstance(Context context,
                                                 AppConfig config,
                                                 RequestHandler handler, ExecutorComponents.Factory factory, StateStore store) {
        return new ExecutorSource(context, config, handler, factory, store);
    }


    @Override
    public ExecutorSource get() {
        // Casts each raw provider result to its parameter type, so a provider yielding the wrong
        // type fails here with ClassCastException.
        return provideInstance(
                (Context) contextProvider.get(),
                (AppConfig) configProvider.get(),
                (RequestHandler) handlerProvider.get(),
                (ExecutorComponents.Factory) factoryProvider.get(), (StateStore) storeProvider.get());
    }
}
