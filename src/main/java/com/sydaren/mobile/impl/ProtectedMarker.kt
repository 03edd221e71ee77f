/*
 * Marker annotation kept in compiled classes but not visible to reflection.
 */
package com.sydaren.mobile.impl

@ExperimentalApi
@Internal
@Retention(AnnotationRetention.BINARY)
annotation class ProtectedMarker
