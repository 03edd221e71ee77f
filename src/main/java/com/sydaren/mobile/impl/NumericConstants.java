/*
 * Holds the BigInteger value two as a shared constant.
 */
package com.sydaren.mobile.impl;

import java.math.BigInteger;

public class NumericConstants {

    public final static BigInteger TWO = BigInteger.valueOf(2);

}
