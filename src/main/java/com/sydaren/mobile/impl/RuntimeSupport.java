package com.sydaren.mobile.impl;

// Stand-in for the string-hiding helper that the obfuscated build supplied. It decodes nothing:
// each call returns a marker made from its number, and the (Class, int) initializers do nothing.
public final class RuntimeSupport {
    private RuntimeSupport() { }

    public static final class StringLookup {
        private StringLookup() { }

        public static void register(Class<?> target, int id) { }
    }

}
