package com.sydaren.mobile.impl;

import com.nimbusds.jose.JOSEException;

public interface JweEncrypter extends CryptoProvider {

    /**
     * Every failure surfaces as the checked JOSEException.
     */
    byte[] encrypt(JweObject header, Base64Url encryptedKey, Base64Url iv,
                   Base64Url authenticatedData, Base64Url accessTag, byte[] plainText)
            throws JOSEException;

}
