/*
 * Declares a documented annotation that stays readable at runtime, applies to type uses and type
 * parameters, and is itself marked with QualifierMarker.
 */
package com.sydaren.mobile.impl;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@QualifierMarker
@Documented
public @interface TypeUseAnnotation10 {
}
