/*
 * Opt-in marker; using marked code without opting in fails compilation; retained in binaries.
 */
package com.sydaren.mobile.impl

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import kotlin.annotation.Target

@RequiresOptIn(
    level = RequiresOptIn.Level.ERROR
)
@Retention(AnnotationRetention.BINARY)
@Target()
annotation class InternalMarker
