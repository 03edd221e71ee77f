package com.sydaren.mobile.impl;

@ScopeMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class ServiceFactory6 implements Provider3<CoroutineScope> {
    /**
     * There is no constructor; both providers must be assigned before get, or get throws
     * NullPointerException.
     */
    public Provider2 contextProvider;

    public Provider2 handlerProvider;


    /**
     * The scope built by ScopeModule passes through Preconditions2.checkNotNull before it is
     * returned.
     */
    public static CoroutineScope provideInstance(AppConfig config, Job job) {
        return (CoroutineScope) Preconditions2.checkNotNull(
                ScopeModule.INSTANCE.provideScope(config, job));
    }


    @Override
    public CoroutineScope get() {
        return provideInstance((AppConfig) contextProvider.get(), (Job) handlerProvider.get());
    }
}
