/*
 * Marker annotation kept at runtime, so reflection can still see it.
 */
package com.sydaren.mobile.impl

@Retention(AnnotationRetention.RUNTIME)
@Internal
annotation class RetainedMarker2
