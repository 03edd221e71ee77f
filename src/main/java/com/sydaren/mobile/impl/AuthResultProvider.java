/*
 * Supplies an AuthContract.Result: each get() call pulls a fresh request from requestProvider,
 * asks the factory holder for the matching config, and passes that value through
 * Preconditions2.checkNotNull before returning it.
 */
package com.sydaren.mobile.impl;

@ScopeMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class AuthResultProvider implements Provider3<AuthContract.Result> {
    public CameraPipeConfigHolder factory;
    public Provider2 requestProvider;

    public static AuthContract.Result provideResult(CameraPipeConfigHolder cameraPipeConfigHolder, AuthContract.Request request) {
        return (AuthContract.Result) Preconditions2.checkNotNull(cameraPipeConfigHolder.getCameraPipeConfigOf(request));
    }

    @Override
    public AuthContract.Result get() {
        return provideResult(this.factory, (AuthContract.Request) this.requestProvider.get());
    }
}
