/*
 * Runtime-visible annotation for methods and constructors that may be applied several times to one
 * declaration.
 */
package com.sydaren.mobile.impl;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@AnnotationMarker
@DeclarationMarker
@Documented
@Repeatable(MethodTag.Container.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD,ElementType.CONSTRUCTOR})
public @interface MethodTag {
    @AnnotationMarker
    @DeclarationMarker
    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.METHOD,ElementType.CONSTRUCTOR})
    @interface Container {
        // The compiler gathers repeated MethodTag uses on one element into this array, and
        // reflection can read them through getAnnotationsByType.
        MethodTag[] value();
    }
}
