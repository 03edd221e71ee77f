/*
 * Marker annotation for classes, functions and fields; it is kept in compiled binaries but is not
 * visible through runtime reflection.
 */
package com.sydaren.mobile.impl

@MustBeDocumented
@MarkerAnnotation6
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.FIELD)
@Retention(AnnotationRetention.BINARY)
@Internal
annotation class TargetMarker2
