/*
 * Presents one laid-out block of text as a selectable item, identified by selectableId, and
 * answers the selection system's geometry queries. Each call fetches the coordinates and the text
 * layout through the two callbacks, so every answer reflects the current layout. When the layout
 * is missing, each method falls back to a fixed value: null, 0, 0f, -1f, or the a9d.b.b() or
 * m2j.b.a() value. The only cached state is the last visible character offset; it is tied by
 * identity to the layout it came from and guarded by a lock on the item itself.
 */
package com.sydaren.mobile.impl

import kotlin.math.max

@Keep
internal class SelectableTextItem(
    private val selectableId: Long,
    private val coordinatesCallback: dl7<ida?>,
    private val layoutResultCallback: dl7<z0j?>
) : eng {

    private var cachedLayout: z0j? = null
    private val lock: Any = this
    private var cachedLastVisibleOffset: Int = -1

    override val text: x80
        get() {
            val layoutResult = layoutResultCallback.invoke()
            return layoutResult?.l()?.j() ?: x80(StringTable.StringLookup.decode(17205))
        }

    override fun B(): ida? {
        val coords = coordinatesCallback.invoke()
        // Coordinates whose e() is false count as absent, so c and l also return early in that
        // case.
        return if (coords != null && coords.e()) coords else null
    }

    override fun h(): Long = selectableId

    override fun i(): z0j? = layoutResultCallback.invoke()

    /**
     * The selection covers the whole text: the start anchor is offset 0, built from layout.c(0),
     * and the end anchor is textLength, built from layout.c of the last character. For empty text,
     * max keeps that index at 0.
     */
    override fun j(): wng? {
        val layout = layoutResultCallback.invoke() ?: return null
        val textLength = layout.l().j().length
        return wng(
            wng.a(layout.c(0), 0, h()),
            wng.a(layout.c(max(textLength - 1, 0)), textLength, h()),
            false
        )
    }

    override fun c(builder: lpg) {
        val layoutCoordinates = B() ?: return
        val layout = layoutResultCallback.invoke() ?: return
        // The offset returned by W is applied with a9d.p to the start position and, unless the end
        // is unspecified, to the end position; wdc.a then receives both.
        val containerOffset = builder.c().W(layoutCoordinates, a9d.b.c())
        val adjustedStart = a9d.p(builder.d(), containerOffset)
        // Both packed coordinates of the end offset are NaN: keep it unspecified.
        val adjustedEnd = if ((builder.e() and 0x7fffffff7fffffffL) == 9205357640488583168L) {
            a9d.b.b()
        } else {
            a9d.p(builder.e(), containerOffset)
        }

        wdc.a(builder, layout, adjustedStart, adjustedEnd, h())
    }

    /**
     * Returns the bounding box of the character at the given offset.
     *
     * @param offset a character offset
     * @return the bounding box around the given character offset
     */
    override fun f(offset: Int): s6f {
        val layout = layoutResultCallback.invoke() ?: return s6f.e.a()

        // Clamp the offset into the current text.
        val textLength = layout.l().j().length
        if (textLength < 1) return s6f.e.a()

        // Example: on a 5-character text, offset 12 clamps to 4 and offset -3 clamps to 0.
        val next = s1f.n(offset, 0, textLength - 1)

        return layout.d(next)
    }

    override fun e(): Int {
        val layoutResult = layoutResultCallback.invoke() ?: return 0
        return getLastVisibleOffset(layoutResult)
    }

    override fun k(offset: Int): Long {
        val layoutResult = layoutResultCallback.invoke() ?: return m2j.b.a()
        val lastOffset = getLastVisibleOffset(layoutResult)

        // Clamp the offset into the visible text.
        if (lastOffset < 1) return m2j.b.a()
        // Example: with a last visible offset of 8, offset 20 clamps to 7, and the result is built
        // from u and o of the line holding character 7.
        val clampedOffset = s1f.n(offset, 0, lastOffset - 1)

        val line = layoutResult.q(clampedOffset)
        return n2j.b(
            layoutResult.u(line),
            layoutResult.o(line, true)
        )
    }

    override fun l(
        selection: wng,
        isStartHandle: Boolean
    ): Long {
        // A handle is placed here only when its anchor (e() for the start handle, c() for the end
        // handle) carries this item's id; otherwise the unspecified offset is returned.
        if ((isStartHandle && selection.e().e() != h()) ||
            (!isStartHandle && selection.c().e() != h())
        ) {
            return a9d.b.b()
        }

        if (B() == null) return a9d.b.b()
        val layoutResult = layoutResultCallback.invoke() ?: return a9d.b.b()

        val rawOffset = if (isStartHandle) {
            selection.e().d()
        } else {
            selection.c().d()
        }

        // Unlike k, the upper bound here is the last visible offset itself, so a raw offset of 15
        // with a last visible offset of 8 becomes 8.
        val offset = s1f.n(rawOffset, 0, getLastVisibleOffset(layoutResult))
        return w2j.b(layoutResult, offset, isStartHandle, selection.d())
    }

    override fun b(offset: Int): Float {
        val layoutResult = layoutResultCallback.invoke()
        // A missing layout yields 0f here, while a, d and g return -1f in that case.
        return layoutResult?.let { x0j.b(it, offset) } ?: 0.0f
    }

    override fun a(offset: Int): Float {
        val layout = layoutResultCallback.invoke() ?: return -1.0f
        val line = layout.q(offset)
        // Returns -1f when q maps the offset to a line index at or above the line count n().
        return if (line >= layout.n()) -1.0f else layout.t(line)
    }

    override fun d(offset: Int): Float {
        val layout = layoutResultCallback.invoke() ?: return -1.0f
        val line = layout.q(offset)
        return if (line >= layout.n()) -1.0f else layout.s(line)
    }

    override fun g(offset: Int): Float {
        val layout = layoutResultCallback.invoke() ?: return -1.0f
        val line = layout.q(offset)
        if (line >= layout.n()) return -1.0f
        val top = layout.v(line)
        // Returns the midpoint between v and m of the line: with top 10 and m(line) 30, (30 - 10)
        // / 2 + 10 gives 20.
        return (layout.m(line) - top) / 2 + top
    }

    /**
     * The offset is recomputed only when a different layout instance arrives; the same instance
     * gets the cached value. The lock keeps the two cache fields consistent when callers on
     * different threads use it at once.
     */
    fun getLastVisibleOffset(layout: z0j): Int = synchronized(lock) {
        if (cachedLayout !== layout) {
            val lastVisibleLine = if (layout.f() && !layout.w().i()) {
                // Step back over trailing lines that lie beyond the layout height.
                var line = s1f.i(layout.r((layout.B() and 0xffffffffL).toInt()), layout.n() - 1)
                while (line >= 0 && layout.v(line) >= (layout.B() and 0xffffffffL).toInt()) {
                    line--
                }
                s1f.e(line, 0)
            } else {
                layout.n() - 1
            }
            // The cached value is o(lastVisibleLine, true); e, k and l all read it through this
            // method.
            cachedLastVisibleOffset = layout.o(lastVisibleLine, true)
            cachedLayout = layout
        }
        cachedLastVisibleOffset
    }
}
