/*
 * Marker annotation with no elements, kept at runtime so reflection can see it, allowed on type
 * uses and type parameters, and tagged with QualifierMarker.
 */
package com.sydaren.mobile.impl;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@QualifierMarker
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE_USE, ElementType.TYPE_PARAMETER })
public @interface TypeUseAnnotation {}
