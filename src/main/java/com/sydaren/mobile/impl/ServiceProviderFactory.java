package com.sydaren.mobile.impl;

@DaggerFactoryMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class ServiceProviderFactory implements Provider3<JwtChangeListener> {
  public final SecurityNetworkFactory module;

  public final Provider2 storageProvider;

  public ServiceProviderFactory(SecurityNetworkFactory module, Provider2 storageProvider) {
    this.module = module;
    this.storageProvider = storageProvider;
  }

  /**
   * Asks the storage provider and the module again on every call, so nothing is cached.
   */
  @Override
  public JwtChangeListener get() {
    // Throws ClassCastException if the provider yields anything other than SecureStorage.
    return proxyProvide(module, (SecureStorage) storageProvider.get());
  }

  public static ServiceProviderFactory create(SecurityNetworkFactory module, Provider2 storageProvider) {
    return new ServiceProviderFactory(module, storageProvider);
  }

  public static JwtChangeListener proxyProvide(SecurityNetworkFactory module, SecureStorage storage) {
    return (JwtChangeListener) Preconditions2.checkNotNull(module.createJwtChangeListener(storage));
  }
}
