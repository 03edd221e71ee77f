/*
 * Documented marker for functions and accessors, kept in class files, invisible to reflection.
 */
package com.sydaren.mobile.impl

@MustBeDocumented
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
@Retention(AnnotationRetention.BINARY)
annotation class MethodMarker5
