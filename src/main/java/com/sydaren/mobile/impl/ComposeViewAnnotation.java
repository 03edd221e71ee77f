package com.sydaren.mobile.impl;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a view or view model class that the shrinker must keep. */
@Retention(RetentionPolicy.CLASS)
public @interface ComposeViewAnnotation {
}
