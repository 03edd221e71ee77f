/*
 * Writes an error-level Android log entry with a fixed tag and throwable.
 */
@file:JvmName("ErrorLog")

package com.sydaren.mobile.impl

import android.util.Log

internal fun logError(message: String?, e: Throwable?) {
  Log.e(dch.aa.b(35382), message, e)
}
