/*
 * Annotation for type uses and type parameters, kept at runtime and documented, carrying the
 * TypeQualifierMarker meta-annotation.
 */
package com.sydaren.mobile.impl;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Documented
@Retention(RetentionPolicy.RUNTIME)
@TypeQualifierMarker
public @interface NullableTypeUse2 { }
