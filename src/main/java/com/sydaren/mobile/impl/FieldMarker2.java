/*
 * Field-only annotation, meta-annotated with ListenerMarker; with source retention the compiler
 * drops it, so it never appears in class files.
 */
package com.sydaren.mobile.impl;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(value = RetentionPolicy.SOURCE)
@Target(value = {ElementType.FIELD})
@ListenerMarker
public @interface FieldMarker2 {
}
