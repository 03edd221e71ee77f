package com.sydaren.mobile.impl;

/**
 * Offers a way to get the {@link LoginParameters} for a byte[] source
 */
public interface LoginParametersSource {

    /**
     * @param source the source
     * @return parameters for this source
     */
    LoginParameters getLoginParameters(byte[] source);
}
