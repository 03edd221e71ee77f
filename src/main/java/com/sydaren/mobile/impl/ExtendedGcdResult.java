package com.sydaren.mobile.impl;

public class ExtendedGcdResult {
    public int gcd;
    public int coefficientOfFirst;  // x in the Bezout identity (a*x + b*y = gcd)
    public int coefficientOfSecond; // y in the Bezout identity (a*x + b*y = gcd)

    /**
     * Example: a=240, b=46 gives gcd 2 with x=-9, y=47, since 240*-9 + 46*47 = 2.
     */
    public static ExtendedGcdResult extendedGcd(
            int a, int b) {

        int oldS = 1, s = 0, oldT = 0, t = 1;

        // With b=0 on entry the loop is skipped, giving gcd=a, x=1, y=0.
        while (b != 0) {
            int quotient = a / b;

            // Update a and b using the 'a = q * b + r' equation
            int tempA = a; a = b; b = tempA % b;

            // Update s and t using the Bezout identity equations
            int tempS = s; s = oldS - quotient * s; oldS = tempS;
            int tempT = t; t = oldT - quotient * t; oldT = tempT;
        }

        ExtendedGcdResult extendedGcdResult = new ExtendedGcdResult();
        extendedGcdResult.coefficientOfFirst = oldS;
        extendedGcdResult.coefficientOfSecond = oldT;
        extendedGcdResult.gcd = a;
        return extendedGcdResult;
    }
}
