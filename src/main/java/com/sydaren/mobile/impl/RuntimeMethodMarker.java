/*
 * Method-only marker annotation, retained at runtime for reflection, listed in Javadoc, and itself
 * tagged with MetaAnnotation.
 */
package com.sydaren.mobile.impl;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@MetaAnnotation
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Target({ElementType.METHOD})
public @interface RuntimeMethodMarker {
}
