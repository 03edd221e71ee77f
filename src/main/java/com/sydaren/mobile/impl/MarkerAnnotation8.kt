/*
 * Annotation with no parameters, kept in binary output but not visible at runtime.
 */
package com.sydaren.mobile.impl

@RetentionMarker
@DocumentedMarker2
@Retention(AnnotationRetention.BINARY)
@Target
annotation class MarkerAnnotation8()
