/*
 * Declares a field size, plus encoding and BigInteger conversion of a Credential2.
 */
package com.sydaren.mobile.impl;

import java.math.BigInteger;

public interface FieldElementCodec {

    int getFieldSize();

    void encode(final Credential2 fieldElement);
    BigInteger toBigInteger(final Credential2 integer);
}
