/*
 * Process-wide SecureRandom and BigInteger one, shared as static constants.
 */
package com.sydaren.mobile.impl;

import java.math.BigInteger;
import java.security.SecureRandom;

public class CryptoConstants {
    public static final SecureRandom RANDOM = new SecureRandom();
    public static final BigInteger ONE = BigInteger.valueOf(1L);
}
