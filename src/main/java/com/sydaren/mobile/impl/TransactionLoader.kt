/*
 * Waits for all deferred items, then invokes the callback once, with optional debug logs before
 * and after. If any item fails, awaitAll throws and the callback is skipped.
 */
package com.sydaren.mobile.impl

import android.util.Log
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.awaitAll

class TransactionLoader(
  private val items: List<Deferred<*>>,
  private val callback: suspend () -> Unit,
) {
  suspend fun run() {
    val logKey = dch.aa.b(34494)
    if (Log.isLoggable(logKey, Log.DEBUG)) Log.d(logKey, dch.aa.b(34496))
    items.awaitAll()
    if (Log.isLoggable(logKey, Log.DEBUG)) Log.d(logKey, dch.aa.b(34497))
    callback()
  }
}
