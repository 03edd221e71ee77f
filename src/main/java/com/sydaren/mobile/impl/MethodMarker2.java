/*
 * Declares a documented, runtime-retained annotation for constructors and methods, holding a
 * nested annotation with the same targets and retention that is not Documented.
 */
package com.sydaren.mobile.impl;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@AnnotationMeta
@Target({ElementType.CONSTRUCTOR, ElementType.METHOD })
@Documented
@Retention(RetentionPolicy.RUNTIME)
@MethodContractMeta
public @interface MethodMarker2 {
    @AnnotationMeta
    @Target({ElementType.CONSTRUCTOR, ElementType.METHOD })
    @Retention(RetentionPolicy.RUNTIME)
    @interface MethodMarkerTag {}
}
