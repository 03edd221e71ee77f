/*
 * Provider that builds a CameraMetadata on each get by fetching a ReaderFactory and an IaSource
 * from its two providers and passing them to ZdFactory.INSTANCE.create.
 */
package com.sydaren.mobile.impl;

@lse
@y3g
@zl4
public final class ZdProviderFactory implements Provider3<CameraMetadata> {
    /**
     * Both provider fields must be assigned before get is called.
     */
    public Provider2 reProvider;
    public Provider2 iaProvider;

    public static CameraMetadata provideZd(ReaderFactory re, IaSource ia) {
        return ZdFactory.INSTANCE.create(re, ia);
    }

    @Override
    public CameraMetadata get() {
        return provideZd((ReaderFactory) this.reProvider.get(), (IaSource) this.iaProvider.get());
    }
}
