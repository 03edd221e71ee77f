/*
 * Renders a ButtonComponents button from the cut, show and refresh fields, which callers set
 * before invoking. invoke delegates to renderContent and returns bak.a, and a trace section
 * brackets the render only while composition tracing is active.
 */
package com.sydaren.mobile.impl

internal class ContentLambda3 : ComposeLambda3<ContentScope, wp3, Int, bak> {
    @JvmField
    var cut: kfc? = null
    @JvmField
    var show: vdh? = null
    @JvmField
    var refresh = false

    constructor() {}

    fun renderContent(map: ContentScope, composer: wp3, changed: Int) {
        if (CompositionTracing.isTracing()) {
            CompositionTracing.startTrace(308249025, changed, -1, StringTable.StringLookup.lookup(24021))
        }
        ButtonComponents.INSTANCE.render(this.cut, null, this.show, this.refresh, 0L, composer, 196608, 18)
        if (CompositionTracing.isTracing()) {
            CompositionTracing.endTrace()
        }
    }

    override fun invoke(map: ContentScope, composer: wp3, arg3: Int): bak {
        this.renderContent(map, composer, arg3)
        return bak.a
    }
}
