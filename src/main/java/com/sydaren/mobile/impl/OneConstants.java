/*
 * Provides a shared BigInteger constant equal to one.
 */
package com.sydaren.mobile.impl;

import java.math.BigInteger;

public class OneConstants implements Marker5 {
    public static final BigInteger ONE = BigInteger.valueOf(1);
}
