package com.sydaren.mobile.impl;

// Stand-in for the string-hiding helper that the obfuscated build supplied. It decodes nothing:
// each call returns a marker made from its number.
public final class Lookup {
    private Lookup() { }

    public static final class Strings {
        private Strings() { }

        public static String get(int id) { return "s" + id; }
    }
}
