/*
 * Marker annotation kept only in source, usable on classes, annotations, functions, properties,
 * fields and parameters.
 */
package com.sydaren.mobile.impl

@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.ANNOTATION_CLASS,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.PROPERTY,
    AnnotationTarget.FIELD,
    AnnotationTarget.VALUE_PARAMETER,
)
annotation class InternalMarker3
