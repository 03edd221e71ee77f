/*
 * Holds a Diffie-Hellman public value y together with its parameters. Equality and hashing combine
 * y with the base class state.
 */
package com.sydaren.mobile.impl;

import java.math.BigInteger;

public class DhPublicKey
    extends DhKeyBase
{
    public BigInteger y;

    public DhPublicKey(
        BigInteger              y,
        DhParameters parameters)
    {
        super(false, parameters);

        this.y = y;
    }

    public BigInteger getY()
    {
        return y;
    }

    public boolean equals(
        Object  obj)
    {
        if (!(obj instanceof DhPublicKey))
        {
            return false;
        }

        DhPublicKey  other = (DhPublicKey)obj;

        return other.getY().equals(y) && super.equals(obj);
    }

    /**
     * XORs the hash of y with the base hash, matching equals, which needs both parts to agree.
     */
    public int hashCode()
    {
        return y.hashCode() ^ super.hashCode();
    }
}
