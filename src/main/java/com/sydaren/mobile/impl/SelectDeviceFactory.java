/*
 * Dagger factory for SelectDeviceViewModel: create wraps a provider of LoginAuthFlow, and each get
 * call fetches a flow from it and builds a new view model through newInstance.
 */
package com.sydaren.mobile.impl;

import dagger.internal.Factory;
import dagger.internal.Provider;
import com.sydaren.mobile.ui.flowlogin.selectdevice.SelectDeviceViewModel;

@DaggerFactoryMarker
@InjectQualifier
@GeneratedFactoryMarker
public final class SelectDeviceFactory implements Factory<SelectDeviceViewModel> {
    public final Provider provider;

    public SelectDeviceFactory(Provider provider) {
        this.provider = provider;
    }

    public static SelectDeviceFactory create(Provider provider) {
        return new SelectDeviceFactory(provider);
    }

    public static SelectDeviceViewModel newInstance(LoginAuthFlow loginAuthFlow) {
        return new SelectDeviceViewModel(loginAuthFlow);
    }

    @Override
    public SelectDeviceViewModel get() {
        return newInstance((LoginAuthFlow) provider.get());
    }
}
