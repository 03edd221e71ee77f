/*
 * Binary-retained, experimental meta-annotation for annotation classes, also marked with
 * TargetMarker.
 */
package com.sydaren.mobile.impl

@MarkerAnnotation
@ExperimentalApi
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.ANNOTATION_CLASS)
@TargetMarker
internal annotation class MarkerAnnotation6
