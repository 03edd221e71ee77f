/*
 * Exception that carries a return code and, depending on the constructor, a cause or a byte array.
 * The byte array is stored after passing through a helper, and it stays null for the other two
 * constructors.
 */
package com.sydaren.mobile.impl;

public class CryptoException2 extends ReturnCodeException {
    public byte[] data;

    public CryptoException2(int code) {
        super(code);
    }

    public CryptoException2(int code, Throwable cause) {
        super(code, cause);
    }

    public CryptoException2(int code, byte[] data) {
        super(code);
        this.data = com.cyvevex.digipass.sdk.obfuscated.q.c(data);
    }
}
