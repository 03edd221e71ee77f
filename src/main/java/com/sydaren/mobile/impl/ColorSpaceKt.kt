/*
 * Converts a CoroutineSchedulerRef into an Android ColorSpace by delegating to
 * androidColorSpaceOf.
 */
package com.sydaren.mobile.impl

import android.graphics.ColorSpace

public fun CoroutineSchedulerRef.toColorSpace(): ColorSpace = androidColorSpaceOf(this)
