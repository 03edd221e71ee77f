/*
 * Declares a source-retained, function-only marker annotation flagged as experimental.
 */
package com.sydaren.mobile.impl

@ExperimentalApi
@MarkerAnnotation
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FUNCTION)
annotation class ImplMarker4()
