/*
 * Supplies the ph9 value from ConfigModule2.ConfigHolder.provide();
 * Preconditions.checkNotNullFromProvides makes a null result fail at this point. Holder keeps one
 * shared factory instance.
 */
package com.sydaren.mobile.impl;

import dagger.internal.Preconditions;
@lse
@y3g
@zl4
public final class ConfigValueFactory implements mo6<ph9> {

    public static final class Holder {
        public static final ConfigValueFactory INSTANCE = new ConfigValueFactory();
    }

    public static ph9 provide() {
        return (ph9) Preconditions.checkNotNullFromProvides(ConfigModule2.ConfigHolder.provide());
    }

    @Override
    public ph9 get() {
        return provide();
    }
}
