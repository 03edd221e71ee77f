package com.sydaren.mobile.impl;

/** Marks a value that is never null. */
public @interface eg4 {
}
