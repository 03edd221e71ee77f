package com.sydaren.mobile.impl;

/** Marks a value that may be null. */
public @interface fg4 {
}
