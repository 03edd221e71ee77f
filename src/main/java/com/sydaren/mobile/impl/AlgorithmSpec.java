/*
 * Builds, when the class loads, a fixed table that maps text keys to pairs of an integer code and
 * a description string, and exposes it as the read-only ALGORITHMS map. Each key comes from
 * formatKey, which joins a name taken from StringTable.StringLookup with five integers, so a
 * caller must rebuild a key from the same name and numbers to find an entry. Every entry
 * registered here has the code 16777217. toString gives back the description.
 */
package com.sydaren.mobile.impl;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Parameter sets, looked up by a key made of the algorithm name and its numeric parameters. */
public final class AlgorithmSpec implements MarkerInterface3 {
    // Maps from the formatted key to its parameter set
    public static final Map<String, AlgorithmSpec> ALGORITHMS;
    static {
        // The entries go into a local HashMap first. Only the wrapped view made at the end is
        // published, so the contents cannot change after class initialisation.
        Map<String, AlgorithmSpec> algorithms = new HashMap<>();
        // For example, formatKey(name, 32, 16, 67, 20, 2) yields name followed by
        // "-32-16-67-20-2". Across each group, height 20 pairs with 2 or 4 layers, 40 with 2, 4 or
        // 8, and 60 with 3, 6 or 12.
        algorithms.put(formatKey(StringTable.StringLookup.get(47381), 32, 16, 67, 20, 2), new AlgorithmSpec(16777217, StringTable.StringLookup.get(47382)));
        algorithms.put(formatKey(StringTable.StringLookup.get(47383), 32, 16, 67, 20, 4), new AlgorithmSpec(16777217, StringTable.StringLookup.get(47384)));
        algorithms.put(formatKey(StringTable.StringLookup.get(47385), 32, 16, 67, 40, 2), new AlgorithmSpec(16777217, StringTable.StringLookup.get(47386)));
        // Numbers follow the same sequence as the 64/131 group below.
        algorithms.put(formatKey(StringTable.StringLookup.get(47387), 32, 16, 67, 40, 4), new AlgorithmSpec(16777217, StringTable.StringLookup.get(47388)));
        algorithms.put(formatKey(StringTable.StringLookup.get(47389), 32, 16, 67, 40, 8), new AlgorithmSpec(16777217, StringTable.StringLookup.get(47390)));
        algorithms.put(formatKey(StringTable.StringLookup.get(47391), 32, 16, 67, 60, 3), new AlgorithmSpec(16777217, StringTable.StringLookup.get(47392)));
        algorithms.put(formatKey(StringTable.StringLookup.get(47393), 32, 16, 67, 60, 6), new AlgorithmSpec(16777217, StringTable.StringLookup.get(47394)));
        algorithms.put(formatKey(StringTable.StringLookup.get(47395), 32, 16, 67, 60, 12), new AlgorithmSpec(16777217, StringTable.StringLookup.get(47396)));
        // The 64/16/131 group repeats the same eight height and layer pairs used by the 32/16/67
        // group.
        algorithms.put(formatKey(StringTable.StringLookup.get(47397), 64, 16, 131, 20, 2), new AlgorithmSpec(16777217, StringTable.StringLookup.get(47398)));
        algorithms.put(formatKey(StringTable.StringLookup.get(47399), 64, 16, 131, 20, 4), new AlgorithmSpec(16777217, StringTable.StringLookup.get(47400)));
        algorithms.put(formatKey(StringTable.StringLookup.get(47401), 64, 16, 131, 40, 2), new AlgorithmSpec(16777217, StringTable.StringLookup.get(47402)));
        algorithms.put(formatKey(StringTable.StringLookup.get(47403), 64, 16, 131, 40, 4), new AlgorithmSpec(16777217, StringTable.StringLookup.get(47404)));
        algorithms.put(formatKey(StringTable.StringLookup.get(47405), 64, 16, 131, 40, 8), new AlgorithmSpec(16777217, StringTable.StringLookup.get(47406)));
        algorithms.put(formatKey(StringTable.StringLookup.get(47407), 64, 16, 131, 60, 3), new AlgorithmSpec(16777217, StringTable.StringLookup.get(47408)));
        algorithms.put(formatKey(StringTable.StringLookup.get(47409), 64, 16, 131, 60, 6), new AlgorithmSpec(16777217, StringTable.StringLookup.get(47410)));
        algorithms.put(formatKey(StringTable.StringLookup.get(47411), 64, 16, 131, 60, 12), new AlgorithmSpec(16777217, StringTable.StringLookup.get(47412)));
        // These sixteen entries reuse the same number tuples as the first sixteen and differ only
        // in the looked-up name. If a name matched an earlier one, put would replace the earlier
        // entry.
        algorithms.put(formatKey(StringTable.StringLookup.get(47413), 32, 16, 67, 20, 2), new AlgorithmSpec(16777217, StringTable.StringLookup.get(47414)));
        algorithms.put(formatKey(StringTable.StringLookup.get(47415), 32, 16, 67, 20, 4), new AlgorithmSpec(16777217, StringTable.StringLookup.get(47416)));
        algorithms.put(formatKey(StringTable.StringLookup.get(47417), 32, 16, 67, 40, 2), new AlgorithmSpec(16777217, StringTable.StringLookup.get(47418)));
        algorithms.put(formatKey(StringTable.StringLookup.get(47419), 32, 16, 67, 40, 4), new AlgorithmSpec(16777217, StringTable.StringLookup.get(47420)));
        algorithms.put(formatKey(StringTable.StringLookup.get(47421), 32, 16, 67, 40, 8), new AlgorithmSpec(16777217, StringTable.StringLookup.get(47422)));
        algorithms.put(formatKey(StringTable.StringLookup.get(47423), 32, 16, 67, 60, 3), new AlgorithmSpec(16777217, StringTable.StringLookup.get(47424)));
        algorithms.put(formatKey(StringTable.StringLookup.get(47425), 32, 16, 67, 60, 6), new AlgorithmSpec(16777217, StringTable.StringLookup.get(47426)));
        algorithms.put(formatKey(StringTable.StringLookup.get(47427), 32, 16, 67, 60, 12), new AlgorithmSpec(16777217, StringTable.StringLookup.get(47428)));
        algorithms.put(formatKey(StringTable.StringLookup.get(47429), 64, 16, 131, 20, 2), new AlgorithmSpec(16777217, StringTable.StringLookup.get(47430)));
        algorithms.put(formatKey(StringTable.StringLookup.get(47431), 64, 16, 131, 20, 4), new AlgorithmSpec(16777217, StringTable.StringLookup.get(47432)));
        algorithms.put(formatKey(StringTable.StringLookup.get(47433), 64, 16, 131, 40, 2), new AlgorithmSpec(16777217, StringTable.StringLookup.get(47434)));
        algorithms.put(formatKey(StringTable.StringLookup.get(47435), 64, 16, 131, 40, 4), new AlgorithmSpec(16777217, StringTable.StringLookup.get(47436)));
        algorithms.put(formatKey(StringTable.StringLookup.get(47437), 64, 16, 131, 40, 8), new AlgorithmSpec(16777217, StringTable.StringLookup.get(47438)));
        algorithms.put(formatKey(StringTable.StringLookup.get(47439), 64, 16, 131, 60, 3), new AlgorithmSpec(16777217, StringTable.StringLookup.get(47440)));
        algorithms.put(formatKey(StringTable.StringLookup.get(47441), 64, 16, 131, 60, 6), new AlgorithmSpec(16777217, StringTable.StringLookup.get(47442)));
        algorithms.put(formatKey(StringTable.StringLookup.get(47443), 64, 16, 131, 60, 12), new AlgorithmSpec(16777217, StringTable.StringLookup.get(47444)));
        // Any put, remove or clear on ALGORITHMS throws UnsupportedOperationException.
        ALGORITHMS = Collections.unmodifiableMap(algorithms);
    }
    /**
     * The text that toString returns for this entry.
     */
    public final String description;
    public final int code;

    /**
     * Stores both values as given, with no checks, so a null description is kept.
     */
    public AlgorithmSpec(int code, String description) {
        this.code = code;
        this.description = description;
    }


    /**
     * Lookups must pass the exact values used at registration, because any change in a number or
     * the name gives a different key. Negative numbers add an extra hyphen, so e = -1 yields
     * "name--1-16-...".
     */
    public static String formatKey(String algorithmName, int e, int d, int h, int height, int layers) {
        // Without this check, concatenation would turn a null name into the text "null" and
        // quietly build a key.
        if (algorithmName == null) {
            throw new NullPointerException("algorithmName == null");
        }
        // Integers appear in decimal with no padding, so 8 and 08 cannot be told apart in the
        // input, but 12 and 120 give different keys.
        return algorithmName + "-" + e + "-" + d + "-" + h + "-" + height + "-" + layers;
    }

    /**
     * The map's keys hold the numbers, so printing an entry shows only its description.
     */
    @Override
    public String toString() { return description; }

}
