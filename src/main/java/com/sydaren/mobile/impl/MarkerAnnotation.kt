/*
 * Runtime-retained, documented meta-annotation that can be applied only to annotation classes.
 */
package com.sydaren.mobile.impl

@Retention(AnnotationRetention.RUNTIME)
@MarkerAnnotation
@MustBeDocumented
@Target(AnnotationTarget.ANNOTATION_CLASS)
annotation class MarkerAnnotation
