package com.sydaren.mobile.impl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a screen whose fields the app component injects; nothing reads it at run time. */
@Retention(RetentionPolicy.CLASS)
public @interface Injectable {
}
