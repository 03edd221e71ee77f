/*
 * Declares a marker annotation kept at runtime, so reflection can read it.
 */
package com.sydaren.mobile.impl

@MetaAnnotation
@AnnotationMarker
@Retention(value = AnnotationRetention.RUNTIME)
annotation class RuntimeMarker
