/*
 * Declares a memberless annotation that is kept at run time and included in Javadoc.
 */
package com.sydaren.mobile.impl;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@RetainedMarker
public @interface DocumentedAnnotation {
}
