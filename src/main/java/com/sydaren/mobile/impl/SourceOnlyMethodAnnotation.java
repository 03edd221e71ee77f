/*
 * Method annotation with SOURCE retention: the compiler drops it, so it never reaches class files
 * or reflection.
 */
package com.sydaren.mobile.impl;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.METHOD)
@ApiLevelMarker
public @interface SourceOnlyMethodAnnotation {
}
