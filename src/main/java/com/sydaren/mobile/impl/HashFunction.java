/*
 * Produces byte digests through MessageDigestImpl; getInstance takes an algorithm name, and
 * getDefault uses a fixed name, turning NoSuchAlgorithmException into an unchecked
 * AssertionFailedException.
 */
package com.sydaren.mobile.impl;

import java.security.NoSuchAlgorithmException;

import lu.sydaren.srp.core.common.AssertionFailedException;

public interface HashFunction {
    static HashFunction getInstance(String algorithm) throws NoSuchAlgorithmException {
        // A fresh MessageDigestImpl is built on each call, with null as its second argument.
        return new MessageDigestImpl(algorithm, null);
    }

    static HashFunction getDefault() {
        try {
            return getInstance(StringLookup.Table.lookup(36590));
        } catch (NoSuchAlgorithmException shouldNeverHappen) {
            throw new AssertionFailedException(shouldNeverHappen);
        }
    }

    byte[] digest(byte[] data);
}
