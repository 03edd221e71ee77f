/*
 * Provides an X509TrustManager by reading a SecurityConfig and two lists from three provider
 * handles on every get call and passing them to the SecurityNetworkFactory. The static create
 * builds this provider from the same four collaborators. createTrustManager lets callers skip the
 * handles and supply the values directly.
 */
package com.sydaren.mobile.impl;

import java.util.List;

import javax.net.ssl.X509TrustManager;

@ProvidesAnnotation
@ModuleAnnotation
@ModuleMarker
public final class TrustManagerProvider implements InstanceFactory<X509TrustManager> {
  public final SecurityNetworkFactory factory;

  public final ProviderHandle signatureProvider;

  public final ProviderHandle certificatesProvider;

  public final ProviderHandle pinsProvider;

  public TrustManagerProvider(
      SecurityNetworkFactory factory,
      ProviderHandle signatureProvider,
      ProviderHandle certificatesProvider,
      ProviderHandle pinsProvider) {
    this.factory = factory;
    this.signatureProvider = signatureProvider;
    this.certificatesProvider = certificatesProvider;
    this.pinsProvider = pinsProvider;
  }

  @Override
  public X509TrustManager get() {
    // All three handles are read again on each call, in this order: signature config, certificate
    // sets, pins.
    return createTrustManager(
        factory,
        (SecurityConfig) signatureProvider.get(),
        (List) certificatesProvider.get(),
        (List) pinsProvider.get());
  }

  public static TrustManagerProvider create(
      SecurityNetworkFactory factory,
      ProviderHandle signatureProvider,
      ProviderHandle certificatesProvider,
      ProviderHandle pinsProvider) {
    return new TrustManagerProvider(
        factory, signatureProvider, certificatesProvider, pinsProvider);
  }

  public static X509TrustManager createTrustManager(
      SecurityNetworkFactory instance,
      SecurityConfig signatureConfig,
      List certificateSets,
      List pinEntries) {
    return instance.createTrustManager(signatureConfig, certificateSets, pinEntries);
  }
}
