package com.sydaren.mobile.impl

import android.os.Build
import android.view.ViewConfiguration

/**
 * Sums the scroll deltas of all changes of a pointer event and scales them by the negated
 * scroll factors of the [ViewConfiguration].
 */
internal class ViewConfigScrollAdapter constructor(private val viewConfiguration: ViewConfiguration) : y4g {
    override fun p35.c(event: o7e, bounds: Long): Long {
        // The factors are negated, so the result points opposite to the summed deltas. For
        // example, a sum of (1, 2) with both factors 10 gives (-10, -20).
        val scrollFactorX = -getScrollFactorX()
        val scrollFactorY = -getScrollFactorY()
        val changes = event.c()
        var sum = a9d.b.c()
        // The deltas of all changes are added together, so several pointers scroll as one combined
        // offset.
        for (i in 0 until changes.size) {
            sum = a9d.q(sum, changes[i].o())
        }
        // The offset packs x into the high and y into the low 32 bits
        val x = Float.fromBits((sum shr 32).toInt()) * scrollFactorX
        // The mask keeps only the low 32 bits, so the sign of x cannot leak into y.
        val y = Float.fromBits((sum and 0xffffffffL).toInt()) * scrollFactorY
        return a9d.e((x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL))
    }

    private fun p35.getScrollFactorX(): Float =
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            fqk.a.a(viewConfiguration)
        } else {
            w2(yk5.k(64))
        }

    private fun p35.getScrollFactorY(): Float =
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            fqk.a.b(viewConfiguration)
        } else {
            w2(yk5.k(64))
        }
}
