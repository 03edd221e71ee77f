/*
 * Exposes BigInteger zero and one as public static fields.
 */
package com.sydaren.mobile.impl;

import java.math.BigInteger;

public class BigIntegerConstants {

    public static BigInteger zero = BigInteger.valueOf(0);

    public static BigInteger one = BigInteger.valueOf(1);
}
