/*
 * Documented marker annotation with no elements, retained at runtime for reflection.
 */
package com.sydaren.mobile.impl;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@g2k
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface RuntimeMarker3 {
}
