/*
 * Holds shared BigInteger constants one, two and three, created once, plus two empty nested
 * classes, Result and Outcome.
 */
package com.sydaren.mobile.impl;

import java.math.BigInteger;

public abstract class BigIntegerConstants3
{
    public static final BigInteger ONE = BigInteger.valueOf(1L);

    public static final BigInteger TWO = BigInteger.valueOf(2L);

    public static final BigInteger THREE = BigInteger.valueOf(3L);

    public static class Result {}

    public static class Outcome {}
}
