/*
 * AbstractInteger subtype that stores a BigInteger and returns it from getValue.
 */
package com.sydaren.mobile.impl;

import java.math.BigInteger;

public class BigIntegerValue extends AbstractInteger {
    public BigInteger value;

    public BigInteger getValue() {
        return value;
    }

}
