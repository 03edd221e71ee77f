package com.sydaren.mobile.impl;

import com.sydaren.mobile.ui.flowlogin.selectdevice.SelectDeviceViewModel;

@DaggerFactoryMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class SelectDeviceFactory implements Provider3<SelectDeviceViewModel> {
    public final Provider2 provider;

    public SelectDeviceFactory(Provider2 provider) {
        this.provider = provider;
    }

    public static SelectDeviceFactory create(Provider2 provider) {
        return new SelectDeviceFactory(provider);
    }

    /**
     * Direct construction without a provider.
     */
    public static SelectDeviceViewModel newInstance(LoginAuthFlow loginAuthFlow) {
        return new SelectDeviceViewModel(loginAuthFlow);
    }

    @Override
    public SelectDeviceViewModel get() {
        // Resolves the provider on each call, so every get builds a new view model.
        return newInstance((LoginAuthFlow) provider.get());
    }
}
