/*
 * Declares an annotation kept in compiled binaries but not visible through runtime reflection.
 */
package com.sydaren.mobile.impl

import kotlin.annotation.AnnotationRetention.BINARY

@Internal
@Retention(BINARY)
@cif
annotation class ExperimentalMarker
