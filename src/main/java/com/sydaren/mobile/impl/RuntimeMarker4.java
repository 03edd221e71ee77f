/*
 * Documented marker annotation without members, kept at run time for reflection.
 */
package com.sydaren.mobile.impl;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface RuntimeMarker4 {
}
