/*
 * Marker annotation kept in compiled binaries but not visible to runtime reflection.
 */
package com.sydaren.mobile.impl

@RetainedMarker
@ExperimentalApi
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@cbh
@Internal
public annotation class SourceMarker
