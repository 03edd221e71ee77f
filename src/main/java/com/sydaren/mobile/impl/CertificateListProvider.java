package com.sydaren.mobile.impl;

import android.content.Context;

import java.security.cert.X509Certificate;
import java.util.List;

/**
 * Dagger-style factory that resolves the context and the verifier from their providers on each
 * get.
 */
@ScopeMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class CertificateListProvider implements
        Provider3<List<X509Certificate>> {

    public final SecurityNetworkFactory module;
    public final Provider2 context;
    public final Provider2 verifierProvider;

    public CertificateListProvider(SecurityNetworkFactory module,
                                    Provider2 context, Provider2 verifierProvider) {
        this.module = module;
        this.context = context;
        this.verifierProvider = verifierProvider;
    }

    public static CertificateListProvider create(SecurityNetworkFactory module,
                                                 Provider2 context, Provider2 verifierProvider) {
        return new CertificateListProvider(module, context, verifierProvider);
    }

    public static List provideCertificates(SecurityNetworkFactory instance, Context context,
                                           SecurityConfig certificateVerifier) {
        // Throws if loadCustomCertificates returns null.
        return (List) Preconditions2.checkNotNull(instance.loadCustomCertificates(context, certificateVerifier));
    }

    @Override
    public List get() {
        // Nothing is cached here. Each call loads the certificates again.
        return provideCertificates(module, (Context) context.get(), (SecurityConfig) verifierProvider.get());
    }
}
