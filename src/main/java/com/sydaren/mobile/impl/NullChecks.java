/*
 * Static checks that throw NullPointerException with a message naming the parameter or the
 * expression. Two pairs of methods are aliases, each delegating to its partner and so giving the
 * same message.
 */
package com.sydaren.mobile.impl;

/** Null checks of the Kotlin-compiled style used by the Java presenters. */
public final class NullChecks {
    private NullChecks() {}

    /**
     * Returns the value itself so that a call can wrap an expression; a null value throws with no
     * message.
     */
    public static <T> T checkNotNull(T value) {
        if (value == null) throw new NullPointerException();
        return value;
    }

    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) throw new NullPointerException("Parameter specified as non-null is null: " + name);
    }

    public static void checkParameterNotNull(Object value, String name) {
        checkNotNullParameter(value, name);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) throw new NullPointerException(expression + " must not be null");
    }

    public static void checkExpressionNotNull(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }
}
