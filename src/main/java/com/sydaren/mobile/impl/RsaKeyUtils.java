/*
 * Reports an RSA private key's size as the bit length of its modulus. It returns -1 for a null or
 * non-RSA key, or when reading the modulus throws.
 */
package com.sydaren.mobile.impl;

import java.security.PrivateKey;
import java.security.interfaces.RSAKey;
import java.security.interfaces.RSAPrivateKey;

public class RsaKeyUtils {

    public static int rsaKeySize(PrivateKey key) {
        // fail fast
        if (!(key instanceof RSAPrivateKey))
            return -1;

        RSAKey rsaKey = (RSAPrivateKey) key;
        try {
            return rsaKey.getModulus().bitLength();
        } catch (Exception e) {}

        return -1;
    }
}
