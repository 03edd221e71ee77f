package com.sydaren.mobile.impl;

@DaggerFactoryMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class KbFactory implements Provider3<KeyBundle> {
    public Provider2 provider;

    public static KeyBundle provide(KeyRequest keyBundle) {
        return (KeyBundle) Preconditions2.checkNotNull(KeyBundleBuilder.builder.build(keyBundle));
    }

    @Override
    public KeyBundle get() {
        // Resolves the provider and builds a new bundle on every call.
        return provide((KeyRequest) provider.get());
    }
}
