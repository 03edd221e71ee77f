/*
 * Dagger factory that supplies an X509TrustManager from the SecurityNetworkFactory's default trust
 * manager, with get() delegating to the static provider method.
 */
package com.sydaren.mobile.impl;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import javax.net.ssl.X509TrustManager;

@ScopeMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class X509TrustManagerProvider implements Factory<X509TrustManager> {
    /**
     * Held so that each get() call asks this same factory for a fresh result.
     */
    public final SecurityNetworkFactory component;

    public X509TrustManagerProvider(SecurityNetworkFactory securityNetworkFactory) {
        this.component = securityNetworkFactory;
    }

    public static X509TrustManagerProvider create(SecurityNetworkFactory securityNetworkFactory) {
        return new X509TrustManagerProvider(securityNetworkFactory);
    }

    public static X509TrustManager provideTrustManager(SecurityNetworkFactory securityNetworkFactory) {
        // A null trust manager fails here with an exception rather than being injected.
        return Preconditions.checkNotNullFromProvides(securityNetworkFactory.createDefaultTrustManager());
    }

    @Override
    public X509TrustManager get() {
        // This builds no instance of its own and only reuses the static path.
        return provideTrustManager(this.component);
    }
}
