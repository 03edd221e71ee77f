/*
 * Annotation for parameters and methods that is kept in class files but cannot be read through
 * reflection at runtime.
 */
package com.sydaren.mobile.impl;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(value = RetentionPolicy.CLASS)
@Target(value = {ElementType.PARAMETER, ElementType.METHOD})
public @interface ParameterMarker {
}
