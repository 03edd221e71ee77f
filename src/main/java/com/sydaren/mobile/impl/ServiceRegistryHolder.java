/*
 * Keeps one process-wide CameraControl2 built from camera quirks once the camera provider reports
 * its data, and logs its description.
 */
package com.sydaren.mobile.impl;

public class ServiceRegistryHolder {

    /**
     * Volatile because the listener callback writes it, possibly on another thread; it stays null
     * until then, so an earlier lookup throws.
     */
    public static volatile CameraControl2 registry;

    public ServiceRegistryHolder() {
    }

    static {
        CameraProvider.getInstance().addListener(AppExecutors.get(), cameraData -> {
            registry = new CameraControl2(CameraQuirks.collectQuirks(cameraData));
            String msg = StringTable.StringLookup.get(38098) + CameraControl2.describe(registry);
            Logger4.log(StringTable.StringLookup.get(38099), msg);
        });
    }

    public static Quirk lookup(Class klass) {
        return registry.get(klass);
    }

    public static CameraControl2 getRegistry() {
        return registry;
    }
}
