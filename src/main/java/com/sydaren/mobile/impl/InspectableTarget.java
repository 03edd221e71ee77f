/*
 * Declares a marker annotation for methods, constructors and types. CLASS retention keeps it in
 * class files, but it cannot be read through reflection at run time.
 */
package com.sydaren.mobile.impl;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.TYPE})
public @interface InspectableTarget {
}
