/*
 * Dagger-style factory that builds a BleDeviceConnection from four injected providers and an
 * AppModule. Each get() call pulls a fresh value from every provider, casts it to the type the
 * module method expects, and hands them to provide(). provide() delegates the real construction to
 * AppModule.createCentralService.
 */
package com.sydaren.mobile.impl;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import dagger.internal.Provider;
import android.bluetooth.BluetoothManager;
import android.content.ContextWrapper;

@ScopeMarker
@QualifierMarker
@GeneratedMarker
public final class BluetoothServiceFactory implements Factory<BleDeviceConnection> {
    public final Provider contextProvider;
    public final Provider scopeProvider;
    public final Provider configProvider;
    public final Provider bluetoothManagerProvider;
    public final AppModule module;

    /**
     * Parameter order is positional and differs from field order: provider is the config,
     * provider2 the scope, provider3 the context and provider4 the BluetoothManager. Swapping them
     * only fails at get() time, with a ClassCastException.
     */
    public BluetoothServiceFactory(AppModule appModule, Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        this.module = appModule;
        this.configProvider = provider;
        this.scopeProvider = provider2;
        this.contextProvider = provider3;
        this.bluetoothManagerProvider = provider4;
    }

    @Override
    public BleDeviceConnection get() {
        return provide(this.module, (BleCentralConfig) this.configProvider.get(), (AppScope) this.scopeProvider.get(), (ContextWrapper) this.contextProvider.get(), (BluetoothManager) this.bluetoothManagerProvider.get());
    }

    public static BluetoothServiceFactory create(AppModule appModule, Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        return new BluetoothServiceFactory(appModule, provider, provider2, provider3, provider4);
    }

    public static BleDeviceConnection provide(AppModule appModule, BleCentralConfig config, AppScope appScope, ContextWrapper contextWrapper, BluetoothManager bluetoothManager) {
        // Dagger's checkNotNullFromProvides throws a NullPointerException if createCentralService
        // returns null, so callers never receive a null connection.
        return (BleDeviceConnection) Preconditions.checkNotNullFromProvides(appModule.createCentralService(config, appScope, contextWrapper, bluetoothManager));
    }
}
