/*
 * Holds an anchor-bounds supplier and a popup position provider and hands each back unchanged on
 * request.
 */
package com.sydaren.mobile.impl

@Keep2
internal class AnchoredPositionProvider(
    private val getAnchorBounds: NullaryFunction<LayoutCoordinates>,
    private val positionProvider: PopupPositionProvider,
) : AnchorBoundsProvider {
    /**
     * The scope argument is unused, and getAnchorBounds runs again on every call because nothing
     * is cached.
     */
    override fun calculatePosition(scope: FlowCollector): LayoutCoordinates {
        return getAnchorBounds()
    }

    override fun getPositionProvider(): PopupPositionProvider {
        return positionProvider
    }
}
