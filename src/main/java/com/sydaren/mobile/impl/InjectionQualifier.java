/*
 * Declares a member-less annotation, documented and kept at runtime for reflection.
 */
package com.sydaren.mobile.impl;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@MetaAnnotation2
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface InjectionQualifier {
}
