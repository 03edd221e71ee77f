package com.sydaren.mobile.impl

/**
 * BINARY retention keeps the marker in compiled classes but hides it from runtime reflection.
 */
@ExperimentalApi
@Retention(AnnotationRetention.BINARY)
@Internal
internal annotation class RetainedMarker
