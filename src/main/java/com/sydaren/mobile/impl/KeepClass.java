package com.sydaren.mobile.impl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a class or member the shrinker must keep. */
@Retention(RetentionPolicy.CLASS)
public @interface KeepClass {
}
