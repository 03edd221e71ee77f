/*
 * Supplies a CameraStreamFactory. On each get it reads a handle and a config from two providers
 * and passes them to ConfigModule2.ConfigHolder.createStreamFactory, then returns the result
 * through Preconditions2.checkNotNull.
 */
package com.sydaren.mobile.impl;

@DaggerFactoryMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class ProviderFactory implements Provider3<CameraStreamFactory> {
    /**
     * Both providers must be assigned before get is called, or dereferencing a null field throws
     * NullPointerException.
     */
    public Provider2 configProvider;
    public Provider2 handleProvider;

    @Override
    public CameraStreamFactory get() {
        return provide((CameraHandle) handleProvider.get(), (CameraSettings.Config) configProvider.get());
    }

    public static CameraStreamFactory provide(CameraHandle handle, CameraSettings.Config config) {
        return (CameraStreamFactory) Preconditions2.checkNotNull(ConfigModule2.ConfigHolder.createStreamFactory(handle, config));
    }
}
