/*
 * On each get() call, takes a camera id and a quirk object from two injected providers and passes
 * them to CameraQuirkModule.Companion.provideQuirk. The result goes through
 * Preconditions2.checkNotNull and is then cast to CameraInfoAdapter.
 */
package com.sydaren.mobile.impl;

@DaggerFactoryMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class CameraQuirkFactory implements Provider3<CameraInfoAdapter> {
    public Provider2 nameProvider;

    public Provider2 quirkProvider;

    public static CameraInfoAdapter createQuirk(String cameraId, androidx.camera.camera2.compat.quirk.a quirk) {
        return (CameraInfoAdapter) Preconditions2.checkNotNull(CameraQuirkModule.Companion.provideQuirk(cameraId, quirk));
    }

    @Override
    public CameraInfoAdapter get() {
        return createQuirk((String) nameProvider.get(), (androidx.camera.camera2.compat.quirk.a) quirkProvider.get());
    }
}
