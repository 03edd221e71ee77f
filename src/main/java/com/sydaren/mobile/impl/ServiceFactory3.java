/*
 * Dagger factory that builds a SecondFactorViewModel from five providers: context, q94 helper,
 * UnauthenticatedApi, TextValidator and LoginAuthFlow, in that order. get pulls a value from each
 * provider on every call and hands them to newInstance, so each call yields a new view model.
 * newInstance also lets callers build one directly from ready values.
 */
package com.sydaren.mobile.impl;

import dagger.internal.Factory;
import dagger.internal.Provider;
import android.content.ContextWrapper;

@DaggerFactoryMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class ServiceFactory3 implements Factory<SecondFactorViewModel> {
    /**
     * Raw Providers: get casts their values to the expected types, so a provider of the wrong type
     * fails there with ClassCastException.
     */
    public final Provider contextProvider;

    public final Provider viewModelHelperProvider;

    public final Provider unauthenticatedApiProvider;

    public final Provider textValidatorProvider;

    public final Provider loginAuthFlowProvider;

    public ServiceFactory3(Provider contextProvider, Provider viewModelHelperProvider, Provider unauthenticatedApiProvider, Provider textValidatorProvider, Provider loginAuthFlowProvider) {
        this.contextProvider = contextProvider;
        this.viewModelHelperProvider = viewModelHelperProvider;
        this.unauthenticatedApiProvider = unauthenticatedApiProvider;
        this.textValidatorProvider = textValidatorProvider;
        this.loginAuthFlowProvider = loginAuthFlowProvider;
    }

    /**
     * Static entry point that just calls the constructor, with no checks on the providers.
     */
    public static ServiceFactory3 create(Provider contextProvider, Provider viewModelHelperProvider, Provider unauthenticatedApiProvider, Provider textValidatorProvider, Provider loginAuthFlowProvider) {
        return new ServiceFactory3(contextProvider, viewModelHelperProvider, unauthenticatedApiProvider, textValidatorProvider, loginAuthFlowProvider);
    }

    public static SecondFactorViewModel newInstance(ContextWrapper contextWrapper, q94 viewModelHelper, UnauthenticatedApi sessionProvider, TextValidator accountManager, LoginAuthFlow authenticationService) {
        return new SecondFactorViewModel(contextWrapper, viewModelHelper, sessionProvider, accountManager, authenticationService);
    }

    @Override
    public SecondFactorViewModel get() {
        return newInstance((ContextWrapper) contextProvider.get(), (q94) viewModelHelperProvider.get(), (UnauthenticatedApi) unauthenticatedApiProvider.get(), (TextValidator) textValidatorProvider.get(), (LoginAuthFlow) loginAuthFlowProvider.get());
    }
}
