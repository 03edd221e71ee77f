package com.sydaren.mobile.impl;

/** The marker argument of the constructors that Kotlin adds for default values. */
public final class uj3 {
    private uj3() {
    }
}
