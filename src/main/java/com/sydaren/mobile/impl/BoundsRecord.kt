/*
 * Stores settable start and end anchors and bounds, plus an optional array of child providers.
 */
package com.sydaren.mobile.impl

internal class BoundsRecord : BoundsProvider {
    override var startAnchor: Anchor? = null
    override var endAnchor: Anchor? = null
    override var startBound: Bound? = null
    override var endBound: Bound? = null
    var children: Array<BoundsProvider>? = null

    /**
     * Requires children to be set first; while it is null the !! throws NullPointerException.
     */
    override fun toString(): String = children!!.joinToString(
        prefix = StringTable.StringLookup.decode(16289),
        postfix = StringTable.StringLookup.decode(16290)
    )
}
