package com.sydaren.mobile.impl;

import dagger.internal.Factory;
/**
 * {@link Factory} that supplies the {@link AppConfig}.
 */
@ScopeContributor
@DaggerFactoryMarker
@GeneratedFactoryMarker
public final class ConfigProvider implements Factory<AppConfig> {

    /**
     * The holder class defers creating INSTANCE until it is first accessed.
     */
    public static final class InstanceHolder{
        public static final ConfigProvider INSTANCE = new ConfigProvider();
    }

    @Override
    public AppConfig get() {
        // get() keeps no cached config and delegates to provideConfig on every call.
        return provideConfig();
    }

    /**
     * Create config from {@link ConfigHolder}
     */
    public static AppConfig provideConfig() {
        return NullChecks.checkNotNull(ConfigHolder.INSTANCE.createConfig());
    }
}
