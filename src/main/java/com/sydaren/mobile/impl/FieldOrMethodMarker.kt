package com.sydaren.mobile.impl

/**
 * Source-only marker for fields and methods.
 */
@MarkerAnnotation
@MarkerTypeAnnotation
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
annotation class FieldOrMethodMarker
