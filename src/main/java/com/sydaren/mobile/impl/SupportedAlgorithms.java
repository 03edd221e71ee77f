/*
 * Exposes a fixed, read-only set of three EcCurve constants, kept in the insertion order PRIMARY,
 * SECONDARY, TERTIARY by the backing LinkedHashSet.
 */
package com.sydaren.mobile.impl;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

@ServiceMarker
public class SupportedAlgorithms extends BaseProvider implements ProviderContract {

    public static final Set ALGORITHMS;

    static {
        Set list = new LinkedHashSet<>();
        list.add(EcCurve.PRIMARY);
        list.add(EcCurve.SECONDARY);
        list.add(EcCurve.TERTIARY);
        ALGORITHMS = Collections.unmodifiableSet(list);
    }

}
