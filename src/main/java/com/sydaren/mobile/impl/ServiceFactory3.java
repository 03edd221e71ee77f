package com.sydaren.mobile.impl;

import android.content.ContextWrapper;

@DaggerFactoryMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class ServiceFactory3 implements Provider3<SecondFactorViewModel> {
    public final Provider2 contextProvider;

    public final Provider2 viewModelHelperProvider;

    public final Provider2 unauthenticatedApiProvider;

    public final Provider2 textValidatorProvider;

    public final Provider2 loginAuthFlowProvider;

    public ServiceFactory3(Provider2 contextProvider, Provider2 viewModelHelperProvider, Provider2 unauthenticatedApiProvider, Provider2 textValidatorProvider, Provider2 loginAuthFlowProvider) {
        this.contextProvider = contextProvider;
        this.viewModelHelperProvider = viewModelHelperProvider;
        this.unauthenticatedApiProvider = unauthenticatedApiProvider;
        this.textValidatorProvider = textValidatorProvider;
        this.loginAuthFlowProvider = loginAuthFlowProvider;
    }

    /**
     * Static equivalent of the constructor.
     */
    public static ServiceFactory3 create(Provider2 contextProvider, Provider2 viewModelHelperProvider, Provider2 unauthenticatedApiProvider, Provider2 textValidatorProvider, Provider2 loginAuthFlowProvider) {
        return new ServiceFactory3(contextProvider, viewModelHelperProvider, unauthenticatedApiProvider, textValidatorProvider, loginAuthFlowProvider);
    }

    /**
     * Bypasses the providers. The argument order must match the SecondFactorViewModel constructor.
     */
    public static SecondFactorViewModel newInstance(ContextWrapper contextWrapper, q94 viewModelHelper, UnauthenticatedApi sessionProvider, TextValidator accountManager, LoginAuthFlow authenticationService) {
        return new SecondFactorViewModel(contextWrapper, viewModelHelper, sessionProvider, accountManager, authenticationService);
    }

    @Override
    public SecondFactorViewModel get() {
        return newInstance((ContextWrapper) contextProvider.get(), (q94) viewModelHelperProvider.get(), (UnauthenticatedApi) unauthenticatedApiProvider.get(), (TextValidator) textValidatorProvider.get(), (LoginAuthFlow) loginAuthFlowProvider.get());
    }
}
