/*
 * Shares one DefaultValueProvider, created when the class initialises.
 */
package com.sydaren.mobile.impl;

public class ProviderHolder3 {

    public static final ValueProvider defaultProvider = new DefaultValueProvider();
}
