package com.sydaren.mobile.impl;

import android.bluetooth.BluetoothManager;
import android.content.ContextWrapper;

@ScopeMarker
@QualifierMarker
@GeneratedMarker
public final class BluetoothServiceFactory implements Provider3<BleDeviceConnection> {
    public final Provider2 contextProvider;
    public final Provider2 scopeProvider;
    public final Provider2 configProvider;
    public final Provider2 bluetoothManagerProvider;
    public final AppModule module;

    public BluetoothServiceFactory(AppModule appModule, Provider2 provider, Provider2 provider2, Provider2 provider3, Provider2 provider4) {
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

    public static BluetoothServiceFactory create(AppModule appModule, Provider2 provider, Provider2 provider2, Provider2 provider3, Provider2 provider4) {
        return new BluetoothServiceFactory(appModule, provider, provider2, provider3, provider4);
    }

    public static BleDeviceConnection provide(AppModule appModule, BleCentralConfig config, AppScope appScope, ContextWrapper contextWrapper, BluetoothManager bluetoothManager) {
        return (BleDeviceConnection) Preconditions2.checkNotNull(appModule.createCentralService(config, appScope, contextWrapper, bluetoothManager));
    }
}
