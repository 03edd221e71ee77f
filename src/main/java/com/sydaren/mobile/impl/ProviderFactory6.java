package com.sydaren.mobile.impl;

@DaggerFactoryMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class ProviderFactory6 implements Provider3<EmailOtpValidator> {
    public final ValidatorModule module;
    public final Provider2 contextProvider;

    public ProviderFactory6(ValidatorModule module, Provider2 contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static ProviderFactory6 create(ValidatorModule module, Provider2 contextProvider) {
        return new ProviderFactory6(module, contextProvider);
    }

    public static EmailOtpValidator provideInstance(ValidatorModule module, OtpConfig config) {
        return (EmailOtpValidator)Preconditions2.checkNotNull(module.provideValidator(config));
    }

    @Override
    public EmailOtpValidator get() {
        return provideInstance(this.module, (OtpConfig)this.contextProvider.get());
    }
}
