/*
 * Declares a single accessor that returns an EcCurve value.
 */
package com.sydaren.mobile.impl;

public interface OptionsSource {
    EcCurve getOptions();
}
