/*
 * RSA blinding step: init stores the public key and blinding factor r. processBlock converts the
 * input through the core engine, multiplies by r^e mod n when encrypting or by r^-1 mod n when
 * decrypting, and converts the result back.
 */
package com.sydaren.mobile.impl;

import java.math.BigInteger;

public class RsaBlindingEngine implements AsymmetricCipher {

    public RsaCoreEngine coreEngine;

    public RsaKeyParams rsaKey;
    public BigInteger blindingFactor;

    public boolean forEncryption;


    /**
     * coreEngine must already be assigned; here it only sets up block sizes and conversion, while
     * the arithmetic happens in blind or unblind.
     */
    @Override
    public void init(boolean forEncryption, CipherKey param) {
        RsaBlindingParams rsaBlindingParam;
        // A RandomizedParams wrapper is unwrapped; any other parameter must itself be
        // RsaBlindingParams.
        if (param instanceof RandomizedParams) {
            rsaBlindingParam = (RsaBlindingParams) ((RandomizedParams) param).getParameters();
        } else {
            rsaBlindingParam = (RsaBlindingParams) param;
        }

        coreEngine.init(forEncryption, rsaBlindingParam.getPublicKey());

        this.forEncryption = forEncryption;
        this.rsaKey = rsaBlindingParam.getPublicKey();
        this.blindingFactor = rsaBlindingParam.getBlindingFactor();
    }

    /**
     * With n = 33, e = 3 and r = 2, blind(5) = 5·8 mod 33 = 7.
     */
    public final BigInteger blind(BigInteger input) {
        return input
                .multiply(blindingFactor.modPow(rsaKey.getExponent(), rsaKey.getModulus()))
                .mod(rsaKey.getModulus());
    }

    /**
     * With n = 33 and r = 2 (inverse 17), unblind(10) = 170 mod 33 = 5. modInverse throws
     * ArithmeticException when r shares a factor with n.
     */
    public final BigInteger unblind(BigInteger blindedInput) {
        BigInteger n = this.rsaKey.getModulus();
        BigInteger blindingFactorInverse = this.blindingFactor.modInverse(n);
        BigInteger unblindedOutput = blindedInput.multiply(blindingFactorInverse).mod(n);
        return unblindedOutput;
    }

    @Override
    public int getInputBlockSize() {
        return coreEngine.getInputBlockSize();
    }

    @Override
    public int getOutputBlockSize() {
        return coreEngine.getOutputBlockSize();
    }

    @Override
    public byte[] processBlock(byte[] in, int inOff, int length) {
        BigInteger input = coreEngine.convertInput(in, inOff, length);
        BigInteger output;

        if (forEncryption) {
            output = blind(input);
        } else {
            output = unblind(input);
        }
        return coreEngine.convertOutput(output);
    }

}
