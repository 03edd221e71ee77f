/*
 * Declares an empty annotation for types only, with the default class-file retention.
 */
package com.sydaren.mobile.impl;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
public @interface TypeAnnotation {
}
