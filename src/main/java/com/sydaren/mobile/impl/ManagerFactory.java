/*
 * Builds a Manager from six dependencies on each get() call, so every call yields a new instance.
 * Three providers are passed as-is and three are resolved first.
 */
package com.sydaren.mobile.impl;

import dagger.internal.Factory;
import dagger.internal.Provider;
@ScopeMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class ManagerFactory implements Factory<Manager> {
    public Provider configProvider;
    public Provider clockProvider;
    public Provider keyParamsProvider;
    public Provider storeProvider;
    public Provider signerProvider;
    public Provider contextProvider;

    public static Manager create(BaseProvider configProvider, BaseProvider clockProvider, KeyParams keyParamsProvider, BaseProvider storeProvider, UseCaseThreads signerProvider, ManagerContext contextProvider) {
        return new Manager(configProvider, clockProvider, keyParamsProvider, storeProvider, signerProvider, contextProvider);
    }

    @Override
    public Manager get() {
        // configProvider, clockProvider and storeProvider go in unresolved, even when null. The
        // other three are resolved here, so a null one throws NullPointerException on its get()
        // call.
        return create(this.configProvider, this.clockProvider, (KeyParams) this.keyParamsProvider.get(), this.storeProvider, (UseCaseThreads) this.signerProvider.get(), (ManagerContext) this.contextProvider.get());
    }
}
