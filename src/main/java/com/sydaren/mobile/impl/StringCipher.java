package com.sydaren.mobile.impl;

// Stand-in for the string-hiding helper that the obfuscated build supplied. It decodes nothing:
// each call returns a marker made from its number, and the (Class, int) initializers do nothing.
public final class StringCipher {
    private StringCipher() { }

    public static final class Decoder {
        private Decoder() { }

        public static String decode(int id) { return "s" + id; }
    }

}
