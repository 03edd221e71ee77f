/*
 * Dagger factory that yields the module's list of custom X.509 certificates. On every call, get
 * resolves the Context and SecurityConfig from the stored providers and passes them to
 * loadCustomCertificates.
 */
package com.sydaren.mobile.impl;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;
import android.content.Context;

import java.security.cert.X509Certificate;
import java.util.List;

@ScopeMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class CertificateListProvider implements
        Factory<List<X509Certificate>> {

    public final SecurityNetworkFactory module;
    public final Provider context;
    public final Provider verifierProvider;

    public CertificateListProvider(SecurityNetworkFactory module,
                                    Provider context, Provider verifierProvider) {
        this.module = module;
        this.context = context;
        this.verifierProvider = verifierProvider;
    }

    public static CertificateListProvider create(SecurityNetworkFactory module,
                                                 Provider context, Provider verifierProvider) {
        return new CertificateListProvider(module, context, verifierProvider);
    }

    public static List provideCertificates(SecurityNetworkFactory instance, Context context,
                                           SecurityConfig certificateVerifier) {
        // checkNotNullFromProvides throws NullPointerException if the module returns null, so
        // callers never receive null.
        return (List) Preconditions.checkNotNullFromProvides(instance.loadCustomCertificates(context, certificateVerifier));
    }

    @Override
    public List get() {
        // The providers are untyped, so their results are cast; a provider of the wrong type fails
        // with ClassCastException.
        return provideCertificates(module, (Context) context.get(), (SecurityConfig) verifierProvider.get());
    }
}
