/*
 * Signs data by loading key into signerEngine and turning the resulting BigInteger into bytes.
 * rawEncoding chooses between an unsigned byte array and bytes sized by the engine's field size.
 */
package com.sydaren.mobile.impl;

import java.math.BigInteger;

public class EcdsaSigner
extends SignerBase {

    public boolean rawEncoding;
    public FieldElementCodec signerEngine;
    public BooleanBase key;
    public EncodedItemList certificate;

    @Override
    public byte[] sign(
        BooleanBase data) {
        // Must run before toBigInteger so the engine works with this key; all four public fields
        // are unset here and must be assigned before sign is called.
        signerEngine.encode(key);

        final BigInteger signature =
            signerEngine.toBigInteger(data);

        if (rawEncoding) {
            return BigIntegerUtil
                .toUnsignedByteArray(signature);
        }

        // The length of the non-raw output comes from getFieldSize rather than from the signature
        // value.
        return BigIntegerUtil.toFixedLengthBytes(
            signerEngine.getFieldSize(),
            signature);
    }

    @Override
    public EncodedItemList getCertificate() {
        return certificate;
    }
}
