/*
 * Sets a static volatile provider when the listener registered on the camera provider instance
 * fires, wrapping the value it receives and logging a description of it. getService() delegates to
 * that provider, so it needs the listener to have run first, because the field starts null.
 */
package com.sydaren.mobile.impl;

public class ProviderHolder {

    public static volatile CameraControl2 provider;

    static {
        CameraProvider.getInstance().addListener(CallbackExecutors.get(), (C) -> {
            provider = new CameraControl2(ProviderWrappers.wrap(C));
            String message = EncodedStrings.Decoder.decode(23047) + CameraControl2.describe(provider);
            Logger4.log(EncodedStrings.Decoder.decode(23048), message);
        });
    }

    public static ProvidedService getService(Class type) {
        return provider.get(type);
    }
}
