/*
 * Holds an RSA modulus with its public and private exponents in public fields, exposed through
 * getters, and compares keys by all three values.
 */
package com.sydaren.mobile.impl;

import java.math.BigInteger;

public class RsaKeyValues implements CipherKey {

  public BigInteger modulus;
  public BigInteger publicExponent;
  public BigInteger privateExponent;

  public BigInteger getPublicExponent() {
    return publicExponent;
  }

  public BigInteger getPrivateExponent() {
    return privateExponent;
  }

  public BigInteger getModulus() {
    return modulus;
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof RsaKeyValues)) {
      return false;
    }
    RsaKeyValues other = (RsaKeyValues) obj;
    // All three fields on both objects must be non-null, or these equals calls throw a
    // NullPointerException.
    return other.getModulus().equals(this.modulus)
        && other.getPublicExponent().equals(this.publicExponent)
        && other.getPrivateExponent().equals(this.privateExponent);
  }

  @Override
  public int hashCode() {
    // XOR of the three hashes keeps equal keys hashing equally.
    return getModulus().hashCode()
        ^ getPublicExponent().hashCode()
        ^ getPrivateExponent().hashCode();
  }
}
