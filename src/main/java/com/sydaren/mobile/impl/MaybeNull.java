package com.sydaren.mobile.impl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The parameter, field or result may be null. */
@Retention(RetentionPolicy.CLASS)
public @interface MaybeNull {
}
