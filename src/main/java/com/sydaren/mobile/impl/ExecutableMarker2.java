/*
 * Declares an annotation allowed only on methods and constructors, with default class-file
 * retention.
 */
package com.sydaren.mobile.impl;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(value = {ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface ExecutableMarker2 {
}
