/*
 * Holds one shared DefaultValueProvider instance exposed as the default ValueProvider.
 */
package com.sydaren.mobile.impl;

public class Defaults {

    public static final ValueProvider DEFAULT_PROVIDER = new DefaultValueProvider();

}
