/*
 * Represents a polynomial by the exponents of its present terms, and passes the array through
 * ArrayUtils.copyOf both on construction and in getExponentsPresent. getDegree returns the last
 * element, so the array must be non-empty and end with the highest exponent; for example, {0, 1,
 * 4} has degree 4. Equality and hashing delegate to ArrayUtils over the exponent arrays.
 */
package com.sydaren.mobile.impl;

/**
 * Polynomial given by the exponents of its nonzero terms; the last exponent is the degree.
 */
class GaloisExponents implements Polynomial
{
    public GaloisExponents(int[] exponentsPresent)
    {
        this.exponents = ArrayUtils.copyOf(exponentsPresent);
    }

    public final int[] exponents;

    @Override
    public int[] getExponentsPresent()
    {
        return ArrayUtils.copyOf(exponents);
    }


    @Override
    public int getDegree()
    {
        return exponents[exponents.length - 1];
    }

    @Override
    public int hashCode()
    {
        return ArrayUtils.hashCode(exponents);
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (!(o instanceof GaloisExponents))
        {
            return false;
        }
        GaloisExponents other = (GaloisExponents)o;
        return ArrayUtils.areEqual(exponents, other.exponents);
    }


}
