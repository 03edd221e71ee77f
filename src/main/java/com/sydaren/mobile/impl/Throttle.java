/*
 * Runtime-visible annotation for methods and constructors that may appear more than once; Java
 * gathers repeated uses into Container, whose value() returns them in declaration order.
 */
package com.sydaren.mobile.impl;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@ServiceMarker
@AnnotationMarker
@Documented
@Repeatable(Throttle.Container.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface Throttle
{
    // Container's retention and targets match Throttle's, as Java requires for the container of a
    // repeatable annotation.
    @ServiceMarker
    @AnnotationMarker
    @Target(value = { ElementType.METHOD, ElementType.CONSTRUCTOR })
    @Retention(RetentionPolicy.RUNTIME)
    @Documented
    public @interface Container { public Throttle[] value();}
}
