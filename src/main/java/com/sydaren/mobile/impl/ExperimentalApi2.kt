package com.sydaren.mobile.impl

/**
 * Meta-annotation that can only be applied to annotation classes.
 */
@MarkerAnnotation6
@Target(AnnotationTarget.ANNOTATION_CLASS)
@ExperimentalApi
@Retention(
    AnnotationRetention.BINARY
)
/**
 * Binary retention keeps the annotation in class files but hides it from runtime reflection.
 */
annotation class ExperimentalApi2
