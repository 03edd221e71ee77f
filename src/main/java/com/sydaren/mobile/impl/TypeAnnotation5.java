/*
 * Marker annotation with no elements, allowed on type uses and type parameters and kept at run
 * time, so reflection can read it.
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
@MetaAnnotation3
public @interface TypeAnnotation5 {
}
