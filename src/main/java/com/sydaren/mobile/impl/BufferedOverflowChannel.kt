/*
 * Buffered channel with a fixed capacity and an overflow strategy set at construction. Suspending
 * sends, non-suspending offers and select registrations all pass through sendOverflow: for
 * DROP_LATEST it runs sendDropLatest on top of the superclass's m, and for any other strategy it
 * runs sendInternal, its own cell-reservation loop. Results travel as ys2 values. doSend turns a
 * ys2.a result into a thrown exception, while m and n1 hand results back to their callers.
 */
package com.sydaren.mobile.impl

/**
 * Channel with a buffer of [capacity] elements whose sends follow [onBufferOverflow].
 *
 * [ur1.SUSPEND] is not accepted as overflow strategy.
 */
open class BufferedOverflowChannel<E>(
    /**
     * Buffer capacity.
     */
    val capacity: Int,
    /**
     * Strategy applied when the buffer is full.
     */
    val onBufferOverflow: ur1,
    onUndeliveredElement: Consumer3<E>? = null
) : hs1<E>(capacity, onUndeliveredElement) {
        init {
            // The check runs at construction, so a channel with SUSPEND is never built, and
            // sendOverflow has no branch for it.
            require(onBufferOverflow != ur1.SUSPEND) {
                (StringTable.StringLookup.lookup(30672) + hs1::class.simpleName + StringTable.StringLookup.lookup(30673))
            }
            // A capacity of 0 or less fails require with IllegalArgumentException. For example, 0
            // fails and 1 passes.
            require(capacity >= 1) {
                (StringTable.StringLookup.lookup(30670) + capacity + StringTable.StringLookup.lookup(30671))
            }
        }

    /**
     * This suspending send reports failure only by throwing, never by returning a result.
     */
    override suspend fun A(element: E) {
        doSend(element)
    }

    override fun x1(): Boolean = false

    override fun I0(): Boolean = onBufferOverflow == ur1.DROP_OLDEST

    /**
     * Passing sendOp false means the DROP_LATEST path skips the wcd.c handling that doSend relies
     * on.
     */
    override fun m(element: E): Any? = sendOverflow(element, sendOp = false)

    /**
     * Returns true whenever the sendOverflow result is not an instance of ys2.c.
     */
    override suspend fun t1(element: E): Boolean = offerSuspend(element)

    /**
     * A result that is not ys2.c completes the select with Unit. Otherwise the result must be
     * ys2.a; it goes to ys2.e, and the select completes with ms1.z().
     */
    override fun n1(select: ymg<*>, element: E) {
        when (val result = m(element)) {
            !is ys2.c -> select.c(Unit)
            else -> {
                val r = result as? ys2.a
                    ?: error("unreachable")
                ys2.e(r)
                select.c(ms1.z())
            }
        }
    }

    /**
     * On a ys2.a result with b set, an exception returned by wcd.c is passed to id6.a together
     * with u0() and then thrown. Otherwise u0() itself is thrown.
     */
    private suspend fun doSend(element: E) {
        sendOverflow(element, sendOp = true).let { result ->
            if (result is ys2.a) {
                ys2.e(result)
                b?.let { onUndelivered ->
                    wcd.c(onUndelivered, element, null, 2, null)?.let { caughtException ->
                        id6.a(caughtException, u0())
                        throw caughtException
                    }
                }
                throw u0()
            }
        }
    }

    private suspend fun offerSuspend(element: E): Boolean =
        sendOverflow(element, sendOp = true) !is ys2.c

    private fun sendOverflow(element: E, sendOp: Boolean): Any? =
        when (onBufferOverflow) {
            ur1.DROP_LATEST -> sendDropLatest(element, sendOp = sendOp)
            else -> sendInternal(element)  // DROP_OLDEST
        }

    /**
     * Each pass reserves a new counter value, so every retry after a missing segment or outcome 5
     * uses a fresh cell. The segment id is the counter divided by ms1.b and the index is the
     * remainder. For example, a size of 32 and a counter of 70 give segment 2, index 6.
     */
    private fun sendInternal(element: E): Any? {
        val waiter = ms1.d
        var segment = hs1.z().get(this) as zs2
        while (true) {
            val counters = hs1.C().getAndIncrement(this)
            // Keeps only the low 60 bits as the sender counter, while hs1.D receives the full
            // value to compute closed.
            val sendersCounter = counters and 0xFFFFFFFFFFFFFFFL
            val closed = hs1.D(this, counters)
            val segmentSize = ms1.b
            val segmentId = sendersCounter / segmentSize
            val indexInSegment = (sendersCounter % segmentSize).toInt()
            // When the cached segment has another id, hs1.r looks the right one up. A null lookup
            // fails if closed is set and retries otherwise.
            if (segment.c != segmentId) {
                val found = hs1.r(this, segmentId, segment)
                if (found == null) {
                    if (closed) {
                        return ys2.b.a(u0())
                    }
                    continue
                }
                segment = found
            }

            // Outcome of storing the element in the reserved cell
            when (hs1.S(this, segment, indexInSegment, element, sendersCounter, waiter, closed)) {
                0 -> {
                    segment.c()
                    return ys2.b.c(Unit)
                }

                1 -> return ys2.b.c(Unit)

                // If closed is set, segment.t() runs and the send fails. Otherwise an nwk waiter
                // goes to hs1.K, and f0 receives the absolute index segment.c * segmentSize +
                // indexInSegment (segment 2, size 32, index 6 gives 70).
                2 -> {
                    if (closed) {
                        segment.t()
                        return ys2.b.a(u0())
                    }
                    val suspendedWaiter = (waiter as Any?) as? nwk
                    if (suspendedWaiter != null) {
                        hs1.K(this, suspendedWaiter, segment, indexInSegment)
                    }
                    f0(segment.c * segmentSize + indexInSegment)
                    return ys2.b.c(Unit)
                }

                3 -> throw IllegalStateException("unexpected")

                // Always fails. segment.c() runs only when sendersCounter is below t0().
                4 -> {
                    if (sendersCounter < t0()) {
                        segment.c()
                    }
                    return ys2.b.a(u0())
                }

                // Calls segment.c() and loops again, reserving the next counter value.
                5 -> segment.c()
            }
        }
    }

    /**
     * A result for which ys2.k or ys2.i holds is returned unchanged. Any other result becomes
     * ys2.b.c(Unit); when sendOp is true, the element first goes through wcd.c with b, and any
     * exception that returns is thrown.
     */
    private fun sendDropLatest(element: E, sendOp: Boolean): Any? {
        val offerResult = super.m(element)

        if (ys2.k(offerResult) || ys2.i(offerResult)) {
            return offerResult
        }

        if (sendOp) {
            b?.let { onUndelivered ->
                wcd.c(onUndelivered, element, null, 2, null)?.let {
                    throw it
                }
            }
        }

        return ys2.b.c(Unit)
    }
}
