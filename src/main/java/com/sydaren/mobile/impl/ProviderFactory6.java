/*
 * Dagger factory that builds an EmailOtpValidator from a ValidatorModule and an OtpConfig
 * provider. Each get call takes a fresh value from the provider and hands it to the module, with
 * no caching here.
 */
package com.sydaren.mobile.impl;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;
@DaggerFactoryMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class ProviderFactory6 implements Factory<EmailOtpValidator> {
    public final ValidatorModule module;
    public final Provider contextProvider;

    public ProviderFactory6(ValidatorModule module, Provider contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static ProviderFactory6 create(ValidatorModule module, Provider contextProvider) {
        return new ProviderFactory6(module, contextProvider);
    }

    /**
     * Throws through checkNotNullFromProvides if module.provideValidator returns null, so callers
     * never receive null from this factory.
     */
    public static EmailOtpValidator provideInstance(ValidatorModule module, OtpConfig config) {
        return (EmailOtpValidator)Preconditions.checkNotNullFromProvides(module.provideValidator(config));
    }

    @Override
    public EmailOtpValidator get() {
        // The provider is untyped, so a value that is not an OtpConfig fails here with a
        // ClassCastException.
        return provideInstance(this.module, (OtpConfig)this.contextProvider.get());
    }
}
