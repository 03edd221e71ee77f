// Stand-in for the Digipass SDK's key-value display pair (vendor code, not served).
package com.sydaren.mobile.impl;

public class TextPair {
    private final Object first;
    private final Object second;

    public TextPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public Object getFirst() { return first; }
    public Object getSecond() { return second; }
}
