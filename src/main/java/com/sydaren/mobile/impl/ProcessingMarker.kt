/*
 * Opt-in annotation; using a marked API without opting in yields a compiler warning.
 */
package com.sydaren.mobile.impl

@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
annotation class ProcessingMarker
