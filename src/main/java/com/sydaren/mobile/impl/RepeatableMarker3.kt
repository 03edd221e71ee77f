/*
 * A repeatable marker for classes, functions and constructors, discarded after compilation.
 */
package com.sydaren.mobile.impl

@RetentionMarker
@DocumentedMarker2
@Repeatable
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.CONSTRUCTOR)
annotation class RepeatableMarker3
