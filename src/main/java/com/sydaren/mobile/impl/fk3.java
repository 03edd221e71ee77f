package com.sydaren.mobile.impl;

/** The null and equality checks that Kotlin compiles into Java calls. */
public final class fk3 {
    private fk3() {
    }

    public static void e(Object value, String name) {
        NullChecks.checkNotNullParameter(value, name);
    }

    public static boolean a(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
