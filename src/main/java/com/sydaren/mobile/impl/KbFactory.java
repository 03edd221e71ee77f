/*
 * Dagger factory for KeyBundle: get takes a KeyRequest from provider and passes it to
 * KeyBundleBuilder.builder.build. checkNotNullFromProvides rejects a null result.
 */
package com.sydaren.mobile.impl;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;
@DaggerFactoryMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class KbFactory implements Factory<KeyBundle> {
    public Provider provider;

    public static KeyBundle provide(KeyRequest keyBundle) {
        return (KeyBundle) Preconditions.checkNotNullFromProvides(KeyBundleBuilder.builder.build(keyBundle));
    }

    @Override
    public KeyBundle get() {
        return provide((KeyRequest) provider.get());
    }
}
