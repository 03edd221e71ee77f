/*
 * Runtime-retained annotation for type uses and type parameters that bundles four project
 * meta-annotations and declares no elements.
 */
package com.sydaren.mobile.impl;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@EntityMarker
@MetaAnnotation3
@GeneratedMarker
@ScopeMarker
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
public @interface CompositeAnnotation {}
