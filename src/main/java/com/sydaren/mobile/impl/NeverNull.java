package com.sydaren.mobile.impl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The parameter, field or result is never null. */
@Retention(RetentionPolicy.CLASS)
public @interface NeverNull {
}
