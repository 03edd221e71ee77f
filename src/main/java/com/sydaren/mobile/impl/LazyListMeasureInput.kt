/*
 * Bundles the inputs for one measure pass of a lazy layout and builds measured items from them.
 * The itemFactory closes over the constructor values, so each item it creates carries this pass's
 * orientation, spacing, paddings and the state's placement animator. It also derives itemCount
 * from the resolved slot sizes and computes lane spans, treating full-span items as covering every
 * lane from lane 0.
 */
package com.sydaren.mobile.impl

@Keep
class LazyListMeasureInput(
    val state: LazyLayoutStateRef,
    val pinnedItems: List<Int>,
    val itemProvider: ItemProviderRef,
    val resolvedSlots: SlotsResolver,
    val constraints: Long,
    val isVertical: Boolean,
    val measureScope: MeasureScopeRef,
    val mainAxisAvailableSize: Int,
    val contentOffset: Long,
    val beforeContentPadding: Int,
    val afterContentPadding: Int,
    val reverseLayout: Boolean,
    val mainAxisSpacing: Int,
    val coroutineScope: CoroutineScope,
    val isInLookaheadScope: Boolean,
    val isLookingAhead: Boolean,
    val approachVisibleItems: List<LazyLayoutMeasuredItemRef?>,
    val graphicsContext: GraphicsContextRef,
) {
    val itemFactory = object :
        MeasuredItemFactoryBase(isVertical, itemProvider, measureScope, resolvedSlots) {
        override fun createItem(
            index: Int,
            lane: Int,
            span: Int,
            key: Any,
            contentType: Any,
            placeables: List<PlaceableRef>,
            constraints: Long,
        ): MeasuredItemRef {
            // The constraints parameter shadows the class field here, so each item keeps the
            // constraints it was measured with.
            return MeasuredItemRef(
                index,
                key,
                placeables,
                isVertical,
                mainAxisSpacing,
                lane,
                span,
                beforeContentPadding,
                afterContentPadding,
                contentType,
                state.placementAnimator(),
                constraints,
                null,
            )
        }
    }

    /**
     * Read once at construction, so this value does not follow later changes in state.
     */
    val slotInfo: LazyLayoutInfoRef? = state.slotInfo()
    /**
     * Equals the number of resolved slot sizes and is used by getItemSpan as the span of a
     * full-span item.
     */
    val itemCount: Int = resolvedSlots.sizes().size

    // A full-span item starts at lane 0 and covers every lane; others take one lane.
    fun getItemSpan(provider: ItemProviderRef, itemIndex: Int, lane: Int): Long {
        val fullSpan = provider.spanLookup().fullSpanAt(itemIndex)
        // With 3 slot sizes, a full-span item gives spanOf(0, 3) and a regular item in lane 2
        // gives spanOf(2, 1).
        return ItemSizeCalculator.spanOf(
            if (fullSpan) 0
                else lane,
            if (fullSpan)
                itemCount else 1
        )
    }

    /**
     * Same lookup as getItemSpan, but on the provider passed in rather than the itemProvider
     * field.
     */
    fun isFullSpan(itemProvider: ItemProviderRef, itemIndex: Int): Boolean =
        itemProvider.spanLookup().fullSpanAt(itemIndex)
}
