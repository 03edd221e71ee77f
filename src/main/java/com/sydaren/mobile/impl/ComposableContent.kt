/*
 * Adapts a two-slot layout into a two-argument render function. The topContent, bottomContent and
 * style properties are lateinit and must all be set before invoke is called.
 */
package com.sydaren.mobile.impl

internal class ComposableContent : Function2<wp3,Int,Unit>{

    lateinit var topContent : Function2<wp3, Int, Unit>
    lateinit var bottomContent : Function2<wp3, Int, Unit>
    lateinit var style : dod


    public fun renderContent(wp: wp3, changed: Int) {
        // Takes the layout branch when wp.u, given whether the two low bits of changed differ from
        // 2 and the lowest bit, returns true; otherwise only wp.N is called.
        if (wp.u((changed and 3) != 2, changed and 1)) {
            if (Tracing.isEnabled()) {
                Tracing.begin(1717860164, changed, -1, StringTable.pool.decode(4910))
            }
            TwoSlotLayout(topContent, bottomContent, style, wp, 0)
            if (Tracing.isEnabled()) {
                Tracing.end()
            }
            return
        }
        wp.N()
    }

    override fun invoke(p1: wp3, p2: Int) {
        renderContent(p1, p2)
    }
}
