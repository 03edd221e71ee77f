/*
 * Marker for methods and annotation types, with default class retention.
 */
package com.sydaren.mobile.impl;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.METHOD, ElementType.ANNOTATION_TYPE})
public @interface MethodOrAnnotationMarker
   {
   }
