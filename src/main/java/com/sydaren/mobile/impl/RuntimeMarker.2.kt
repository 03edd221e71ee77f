package com.sydaren.mobile.impl

/**
 * RUNTIME retention keeps this annotation readable through reflection while the app runs.
 */
@AnnotationMarker
@Retention(value = AnnotationRetention.RUNTIME)
annotation class RuntimeMarker
