package com.sydaren.mobile.impl;

/** Marks an exception's own message text. */
public @interface MessageOverride {
}
