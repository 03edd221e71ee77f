/*
 * UrlEncoder subclass whose constructor always passes in a fresh DefaultProviderImpl.
 */
package com.sydaren.mobile.impl;

public class DefaultProvider extends UrlEncoder {
    public DefaultProvider() {
        super(new DefaultProviderImpl());
    }
}
