/*
 * Documented, runtime-retained annotation for type uses and type parameters, itself marked with
 * QualifierMarker and MetaAnnotation3; it declares no elements.
 */
package com.sydaren.mobile.impl;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@QualifierMarker
@MetaAnnotation3
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface ScopeMarker4 {
}
