/*
 * Marks a method with a tag that can be applied more than once. Java gathers repeated uses into
 * RepeatableMethodTagContainer, and both annotations are kept at runtime so reflection can read
 * them.
 */
package com.sydaren.mobile.impl;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@MethodAnnotationMarker
@Repeatable(RepeatableMethodTag.RepeatableMethodTagContainer.class)
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RepeatableMethodTag {

    /**
     * Container for repeated {@link RepeatableMethodTag} annotations.
     */
    @MethodAnnotationMarker
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    @Documented
    @interface RepeatableMethodTagContainer {
        RepeatableMethodTag[] value();
    }
}
