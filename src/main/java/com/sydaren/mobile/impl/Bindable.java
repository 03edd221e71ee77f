/*
 * Marker annotation for constructors, methods and fields, kept at runtime so reflection can find
 * it and listed in generated Javadoc.
 */
package com.sydaren.mobile.impl;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(value = { ElementType.CONSTRUCTOR, ElementType.METHOD, ElementType.FIELD })
public @interface Bindable
{}
