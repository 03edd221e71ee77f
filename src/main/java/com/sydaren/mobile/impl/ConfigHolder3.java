package com.sydaren.mobile.impl;

/**
 * Holds a public ConfigValue, which stays null until assigned, and passes false to BooleanBase.
 */
public class ConfigHolder3 extends BooleanBase {

    public ConfigValue config;

    public ConfigValue getConfig() {
        return this.config;
    }

    protected ConfigHolder3() {
        super(false);
    }
}
