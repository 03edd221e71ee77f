package com.sydaren.mobile.impl;

/**
 * Polynomial whose coefficients are elements of a {@link #field GaloisField}.
 * coefficients[i] is the coefficient of degree i; trailing zero coefficients
 * are ignored when comparing.
 */
public class GfPolynomial {

	public GaloisField field;
	public int[] coefficients;
	/**
	 * exponent takes part in equals but not in hashCode.
	 */
	public int exponent;

	/**
	 * The degree of the polynomial, that is the index of the highest non-zero
	 * coefficient, or -1 if all coefficients are 0.
	 *
	 * @return The degree of the polynomials, that is the mathematical degree of the Polynomial
	 */
	public static int degree(int[] coefficients)
	{
		// Returns -1 for an empty array as well.
		for (int i = coefficients.length-1; i >= 0; i--)
		{
			if (coefficients[i] != 0)
			{
				return i;
			}
		}
		return -1;
	}


	/**
	 * Check if the two coefficients are pointwise equal.
	 *
	 * @param a A coefficients array
	 * @param b Another coefficients array
	 * @return True if all coefficients are pointwise equal.
	 */
	public static boolean coefficientsEqual(int[] a, int[] b)
	{
		int degreeA = degree(a);
		// Example: {1, 2, 0} and {1, 2} both have degree 1, so they compare equal.
		if (degreeA != degree(b))
		{
			return false;
		}
		// Equal degrees guarantee that indexes up to degreeA exist in both arrays.
		for (int i = 0; i <= degreeA; i++)
		{
			if (a[i] != b[i])
			{
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean equals(Object obj)
	{
		// this.field must be non-null, or the comparison below throws NullPointerException.
		if (obj == null || (!(obj instanceof GfPolynomial)))
		{
			return false;
		}
		GfPolynomial that = (GfPolynomial) obj;
		return this.field.equals(that.field) && this.exponent == that.exponent && coefficientsEqual(this.coefficients, that.coefficients);
	}

	@Override
	public int hashCode()
	{
		int hashCode = field.hashCode();
		int last = degree(coefficients);
		for (int i=0; i<=last; i++)
		{
			hashCode = hashCode*31 + coefficients[i];
		}
		return hashCode;
	}

	@Override
	public String toString()
	{
		String result = StringTable.StringLookup.decode(29645)+ field.toString() + StringTable.StringLookup.decode(29646);
		// Lists every stored coefficient, trailing zeros included, lowest degree first.
		for (int i=0; i<coefficients.length; i++)
		{
			result += field.elementToString(coefficients[i]) + StringTable.StringLookup.decode(29647) + i + StringTable.StringLookup.decode(29648);
		}
		result += StringTable.StringLookup.decode(29649);
		return result;
	}

}
