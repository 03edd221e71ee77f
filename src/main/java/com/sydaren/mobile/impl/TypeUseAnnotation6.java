/*
 * Documented annotation retained at runtime, usable on type uses and type parameters, and tagged
 * with three marker meta-annotations.
 */
package com.sydaren.mobile.impl;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@QualifierMarker
@HierarchyMarker
@MetaAnnotation3
public @interface TypeUseAnnotation6 {
}
