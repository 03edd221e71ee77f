/*
 * Repeatable, runtime-retained annotation for methods and constructors that carries two project
 * marker meta-annotations and declares no elements.
 */
package com.sydaren.mobile.impl;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@AnnotationMarkerA
@AnnotationMarkerB
@Documented
@Repeatable(MethodAnnotation6.MethodAnnotations.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface MethodAnnotation6 {
  // Holds several MethodAnnotation6 uses on one element; its retention and targets must cover
  // those of MethodAnnotation6 for @Repeatable to compile.
  @AnnotationMarkerA
  @AnnotationMarkerB
  @Documented
  @Retention(RetentionPolicy.RUNTIME)
  @Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
  @interface MethodAnnotations {
    MethodAnnotation6[] value();
  }
}
