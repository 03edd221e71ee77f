package com.sydaren.mobile.impl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a static setter that layouts bind to; nothing reads it at run time. */
@Retention(RetentionPolicy.CLASS)
public @interface z60 {
}
