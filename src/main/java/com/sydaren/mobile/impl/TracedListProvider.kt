package com.sydaren.mobile.impl

import android.os.Trace
import android.util.Log

internal class TracedListProvider : NullaryFunction<List<Any?>> {
  /**
   * Computes the name of the section that will be traced.
   * @return the section name.
   */
  var sectionName: NullaryFunction<String>? = null

  /**
   * Computes the [List] to return.
   * @return the list.
   */
  var block: NullaryFunction<List<Any?>>? = null

  override fun invoke(): List<Any?> {
    // Evaluated outside the try, so a null sectionName, or an exception from it, propagates
    // instead of yielding an empty list.
    val sectionName: String = this.sectionName!!.invoke()
    return try {
      val block = this.block
      try {
        // The finally block ends the section even when block throws. A null block throws here, is
        // caught below, and yields an empty list.
        Trace.beginSection(sectionName)
        // A null result from block becomes an empty list.
        block!!.invoke() ?: emptyList()
      } finally {
        Trace.endSection()
      }
    } catch (throwable: Throwable) {
      if (TraceLogging.isEnabled()) {
        Log.w(
          StringLookup.get(26582),
          StringLookup.get(26580) + sectionName + StringLookup.get(26581),
          throwable)
      }
      // Always return an empty list in case of an error.
      CollectionUtils.emptyList()
    }
  }
}
