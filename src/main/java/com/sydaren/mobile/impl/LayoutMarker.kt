/*
 * Marker annotation kept in class files but not visible through reflection.
 */
package com.sydaren.mobile.impl

@ExperimentalApi
@Retention(AnnotationRetention.BINARY)
@Internal
annotation class LayoutMarker
