/*
 * Declares a marker annotation that is kept in compiled binaries but is not visible through
 * reflection.
 */
package com.sydaren.mobile.impl

@Retention(AnnotationRetention.BINARY)
@Marker
@MustBeDocumented
@Internal
@ExperimentalApi
annotation class PreviewMarker
