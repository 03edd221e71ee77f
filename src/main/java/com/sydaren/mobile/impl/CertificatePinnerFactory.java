/*
 * Dagger factory that builds a CertificatePinner on each get call. It pulls a fresh
 * CertificatePinnerConfig from configProvider and hands it to the module's createCertificatePinner
 * method.
 */
package com.sydaren.mobile.impl;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;
import okhttp3.CertificatePinner;

@QualifierMetadata
@ScopeMetadata
@DaggerGenerated
public final class CertificatePinnerFactory implements Factory<CertificatePinner> {
    public final PinnerModule module;

    public final Provider<CertificatePinnerConfig> configProvider;

    public CertificatePinnerFactory(PinnerModule module,
       Provider<CertificatePinnerConfig> configProvider) {
        this.module = module;
        this.configProvider = configProvider;
    }

    @Override
    public CertificatePinner get() {
        return provideCertificatePinner(module, configProvider.get());
    }

    public static CertificatePinnerFactory create(PinnerModule module,
                                                  Provider<CertificatePinnerConfig> configProvider) {
        return new CertificatePinnerFactory(module, configProvider);
    }

    public static CertificatePinner provideCertificatePinner(PinnerModule instance,
                                                             CertificatePinnerConfig config) {
        // checkNotNullFromProvides throws if the module returns null, so get never yields a null
        // pinner.
        return Preconditions.checkNotNullFromProvides(instance.createCertificatePinner(config));
    }
}
