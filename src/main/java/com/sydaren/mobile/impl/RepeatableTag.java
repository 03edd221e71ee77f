/*
 * Declares a runtime-visible annotation for methods and constructors that may appear several times
 * on one element. Container holds the repeated instances, so reflection with getAnnotationsByType
 * returns each one.
 */
package com.sydaren.mobile.impl;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@ApiMarker()
@ReviewMarker()
@Documented
@Repeatable(RepeatableTag.Container.class)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
@Retention(RetentionPolicy.RUNTIME)
public @interface RepeatableTag {

	@ApiMarker()
	@ReviewMarker()
	@Documented
	@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
	@Retention(RetentionPolicy.RUNTIME)
	@interface Container {
		RepeatableTag[] value();
	}
}
