/*
 * Holds two KeySource values, first and second, as a CipherKey and exposes them through getters.
 */
package com.sydaren.mobile.impl;

public class DualSourcePair implements CipherKey {
    public KeySource first;
    public KeySource second;

    public KeySource getSecond() {
        return this.second;
    }

    public KeySource getFirst() {
        return this.first;
    }
}
