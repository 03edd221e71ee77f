/*
 * Supplies an X509TrustManager by taking a trust manager and a PKIXCertPathChecker from two
 * provider handles and passing both to the factory's createRevocationTrustManager. The static
 * create builds an instance, and provideTrustManager can be called directly with inputs that are
 * already built.
 */
package com.sydaren.mobile.impl;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import java.security.cert.PKIXCertPathChecker;

import javax.net.ssl.X509TrustManager;

@ScopeInfo
@InjectQualifier
@GeneratedCode
public final class TrustManagerProvider2 implements Factory<X509TrustManager> {
  public final SecurityNetworkFactory factory;
  public final ProviderHandle trustManagerProvider;
  public final ProviderHandle checkerProvider;

  public TrustManagerProvider2(SecurityNetworkFactory factory, ProviderHandle trustManagerProvider, ProviderHandle checkerProvider) {
    this.factory = factory;
    this.trustManagerProvider = trustManagerProvider;
    this.checkerProvider = checkerProvider;
  }

  @Override
  public X509TrustManager get() {
    // Both handles are asked on every call and their results are cast; a handle that yields
    // another type fails here with a ClassCastException.
    return provideTrustManager(factory, (X509TrustManager) trustManagerProvider.get(), (PKIXCertPathChecker) checkerProvider.get());
  }

  public static TrustManagerProvider2 create(SecurityNetworkFactory factory, ProviderHandle trustManagerProvider, ProviderHandle checkerProvider) {
    return new TrustManagerProvider2(factory, trustManagerProvider, checkerProvider);
  }

  public static X509TrustManager provideTrustManager(SecurityNetworkFactory factory, X509TrustManager trustManager, PKIXCertPathChecker checker) {
    // A null result from the factory is rejected by checkNotNullFromProvides instead of being
    // returned.
    return Preconditions.checkNotNullFromProvides(factory.createRevocationTrustManager(trustManager, checker));
  }
}
