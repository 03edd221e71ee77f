package com.sydaren.mobile.impl;

@ScopeMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class ManagerFactory implements Provider3<Manager> {
    public Provider2 configProvider;
    public Provider2 clockProvider;
    public Provider2 keyParamsProvider;
    public Provider2 storeProvider;
    public Provider2 signerProvider;
    public Provider2 contextProvider;

    public static Manager create(BaseProvider configProvider, BaseProvider clockProvider, KeyParams keyParamsProvider, BaseProvider storeProvider, UseCaseThreads signerProvider, ManagerContext contextProvider) {
        return new Manager(configProvider, clockProvider, keyParamsProvider, storeProvider, signerProvider, contextProvider);
    }

    @Override
    public Manager get() {
        // keyParams, signer and context are resolved here through get(). config, clock and store
        // are passed on as providers without being resolved.
        return create(this.configProvider, this.clockProvider, (KeyParams) this.keyParamsProvider.get(), this.storeProvider, (UseCaseThreads) this.signerProvider.get(), (ManagerContext) this.contextProvider.get());
    }
}
