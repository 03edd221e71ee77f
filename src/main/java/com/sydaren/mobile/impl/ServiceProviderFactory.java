/*
 * Dagger factory for JwtChangeListener. Each get call pulls a SecureStorage from storageProvider
 * and hands it to the module's createJwtChangeListener. The static proxyProvide does the same step
 * with a storage already in hand. checkNotNullFromProvides turns a null result from the module
 * into a NullPointerException instead of returning it.
 */
package com.sydaren.mobile.impl;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;
@DaggerFactoryMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class ServiceProviderFactory implements Factory<JwtChangeListener> {
  public final SecurityNetworkFactory module;

  public final Provider storageProvider;

  public ServiceProviderFactory(SecurityNetworkFactory module, Provider storageProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
  }

  @Override
  public JwtChangeListener get() {
    return proxyProvide(module, (SecureStorage) storageProvider.get());
  }

  public static ServiceProviderFactory create(SecurityNetworkFactory module, Provider storageProvider) {
    return new ServiceProviderFactory(module, storageProvider);
  }

  public static JwtChangeListener proxyProvide(SecurityNetworkFactory module, SecureStorage storage) {
    return (JwtChangeListener) Preconditions.checkNotNullFromProvides(module.createJwtChangeListener(storage));
  }
}
