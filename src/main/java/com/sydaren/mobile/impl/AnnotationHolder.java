/*
 * Declares a nested annotation for parameters and methods whose SOURCE retention keeps it out of
 * class files entirely.
 */
package com.sydaren.mobile.impl;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@ApiLevelMarker
public class AnnotationHolder {
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.METHOD})
    @ApiLevelMarker
    public @interface SourceOnlyAnnotation {
    }
}
