/*
 * Documented class marker annotation, stored in binaries but invisible to reflection.
 */
package com.sydaren.mobile.impl

@MustBeDocumented
@Target(AnnotationTarget.CLASS, AnnotationTarget.ANNOTATION_CLASS)
@Retention(value = AnnotationRetention.BINARY)
annotation class TypeMarkerAnnotation
