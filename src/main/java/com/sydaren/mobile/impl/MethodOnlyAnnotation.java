/*
 * Defines a documented method-only annotation with CLASS retention: it is kept in class files but
 * is not readable through reflection.
 */
package com.sydaren.mobile.impl;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD})
@Documented
@interface MethodOnlyAnnotation {
}
