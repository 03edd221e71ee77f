package com.sydaren.mobile.impl

/**
 * Meta-annotation applied to annotation classes.
 */
@Target(AnnotationTarget.ANNOTATION_CLASS)
@Retention(AnnotationRetention.BINARY)
@MustBeDocumented
@Preview
@Internal
annotation class StabilityMarker
