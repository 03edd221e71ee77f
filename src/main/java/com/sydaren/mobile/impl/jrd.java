package com.sydaren.mobile.impl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marker annotation; nothing reads it at run time. */
@Retention(RetentionPolicy.CLASS)
public @interface jrd {
}
