package com.sydaren.mobile.impl;

// Stand-in for the string-hiding helper that the obfuscated build supplied. It decodes nothing:
// each call returns a marker made from its number, and the (Class, int) initializers do nothing.
public final class StringTable {
    private StringTable() { }

    public static String decode(int id) { return "s" + id; }
    public static String getText(int id) { return "s" + id; }
    public static String lookup(int id) { return "s" + id; }
    public static final class StringLookup {
        private StringLookup() { }

        public static String get(int id) { return "s" + id; }
        public static String lookup(int id) { return "s" + id; }
        public static String decode(int id) { return "s" + id; }
        public static String b(int id) { return "s" + id; }
        public static String resolve(int id) { return "s" + id; }
        public static String getString(int id) { return "s" + id; }
        public static void initFields(Class<?> target, int id) { }
        public static void register(Class<?> target, int id) { }
    }

    public static final class StringDecoder {
        private StringDecoder() { }

        public static String decode(int id) { return "s" + id; }
        public static void loadStrings(Class<?> target, int id) { }
    }

    public static final class Decoder {
        private Decoder() { }

        public static String decode(int id) { return "s" + id; }
    }

    public static final class Lookup {
        private Lookup() { }

        public static String get(int id) { return "s" + id; }
    }

    /** Instance form, for callers that reach the helper through a field. */
    public static final class Holder {
        public String decode(int id) { return "s" + id; }
        public String get(int id) { return "s" + id; }
        public String lookup(int id) { return "s" + id; }
        public String text(int id) { return "s" + id; }
    }

    public static final Holder instance = new Holder();
    public static final Holder lookup = new Holder();
    public static final Holder strings = new Holder();
    public static final Holder pool = new Holder();
    public static final Holder shared = new Holder();
}
