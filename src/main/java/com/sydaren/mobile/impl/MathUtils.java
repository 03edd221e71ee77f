/*
 * Static integer helpers: a shuffled array of signs, a reduced residue passed to ExtendedEuclid, a
 * system-property check computed once and cached in two volatile flags, and a modular power built
 * by repeated multiplication.
 */
package com.sydaren.mobile.impl;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MathUtils {

    public static volatile boolean propertyMatch;
    public static volatile boolean initialized;

    //n - number of signum to be generated
    //p - number of 1s
    //q - number of -1s
    public static int[] shuffledSignArray(int n, int p, int q, SecureRandom rand) {

        Integer plus = Ints.box(1), minus = Ints.box(-1), nill = Ints.box(0);
        List<Integer> sign = new ArrayList<>();
        for (int i = 0; i < p; i++) {
            sign.add(plus);
        }

        for (int i = 0; i < q; i++) {
            sign.add(minus);
        }

        // Zeros pad the list up to n; if p + q exceeds n, nothing is padded and only the first n
        // shuffled entries are copied out.
        while (sign.size() < n) {
            sign.add(nill);
        }

        Collections.shuffle(sign, rand);
        int[] result = new int[n];
        for (int i = 0; i < n; i++) {
            result[i] = sign.get(i);
        }
        return result;
    }

    public static int modulo(int a, int b) {
        // Java's % keeps the dividend's sign, so a = -3 and b = 7 give -3, then 4 after adding b.
        a = a % b;
        if (a < 0)
            a += b;
        return ExtendedEuclid.compute(a, b).coefficientA;
    }

    public static boolean hasMatchingProperty() {
        if (!initialized) {
            String property = System.getProperty(StringStore.StringTable.get(23351));
            String property1 = System.getProperty(StringStore.StringTable.get(23352));

            propertyMatch = StringStore.StringTable.get(23353).equals(property)
                    || StringStore.StringTable.get(23354).equals(property)
                    || StringStore.StringTable.get(23355).equals(property)
                    || StringStore.StringTable.get(23356).equals(property1);

            initialized = true;
        }
        return propertyMatch;
    }

    public static int modPow(int a, int k, int n) {
        int result = 1;
        // Runs k steps, reducing each time: a=3, k=4, n=5 goes 3, 4, 2, 1; k of zero returns 1.
        for (int i = 0; i < k; i++) {
            result = result * a % n;
        }
        return result;
    }
}
