package com.sydaren.mobile.impl;

// Stand-in for the string-hiding helper that the obfuscated build supplied. It decodes nothing:
// each call returns a marker made from its number, and the (Class, int) initializers do nothing.
public final class StringPool {
    private StringPool() { }

    public static final class Table {
        private Table() { }

        public static String decode(int id) { return "s" + id; }
        public static String get(int id) { return "s" + id; }
    }

    public static final class Decoder {
        private Decoder() { }

        public static String decode(int id) { return "s" + id; }
    }

    /** Instance form, for callers that reach the helper through a field. */
    public static final class Holder {
        public String get(int id) { return "s" + id; }
        public String key(int id) { return "s" + id; }
    }

    public static final Holder instance = new Holder();
    public static final Holder shared = new Holder();
}
