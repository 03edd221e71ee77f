/*
 * Gives a no-argument way to build a BaseProviderWrapper around a new ProviderConfig.
 */
package com.sydaren.mobile.impl;

public class DefaultBridge extends BaseProviderWrapper {

    public DefaultBridge() {
        super(new ProviderConfig());
    }
}
