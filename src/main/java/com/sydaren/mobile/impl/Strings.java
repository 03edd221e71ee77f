package com.sydaren.mobile.impl;

import java.nio.charset.StandardCharsets;

// Stand-in for the string-hiding helper that the obfuscated build supplied (StringLookup decodes
// nothing: it returns a marker made from its number), with the UTF-8 conversions its callers use.
public final class Strings {
    private Strings() { }

    public static byte[] toUtf8Bytes(String string) { return string.getBytes(StandardCharsets.UTF_8); }

    public static String fromUtf8Bytes(byte[] bytes) { return new String(bytes, StandardCharsets.UTF_8); }

    public static final class StringLookup {
        private StringLookup() { }

        public static String get(int id) { return "s" + id; }
    }
}
