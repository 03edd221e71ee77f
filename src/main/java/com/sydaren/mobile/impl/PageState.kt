package com.sydaren.mobile.impl

/**
 * The page count comes from a supplier, so it can change after construction without a new
 * PageState.
 */
@Keep2
internal class PageState internal constructor(currentPage: Int, currentPageOffsetFraction:
Float, updatedPageCount: IntSupplier) : BasePageState(currentPage, currentPageOffsetFraction) {
    /**
     * This is held in Compose state, so replacing the supplier makes readers of pageCount
     * recompose.
     */
    private var pageCountState by mutableStateOf(updatedPageCount)
    /**
     * The supplier is called again on every read, and the result is never cached.
     */
    override val pageCount: Int
        get() = pageCountState.invoke()

    /**
     * The Saver stores page, offset and count in that order, and the restore lambda reads them by
     * those indexes.
     */
    companion object {
        /**
         * The default [Saver] implementation for [PageState].
         */
        val Saver: Saver<PageState, Any?> = SaverUtils.listSaver({ state: PageState ->
            CollectionUtils.listOf(state.currentPage,
                MathUtils.coerceIn(state.currentPageOffsetFraction, -0.5f, 0.5f),
                state.pageCount)
        }, { items: List<Any?> ->
            val currentPage = items[0] as Int
            val currentPageOffsetFraction = items[1] as Float
            // The page count is read from the saved list only when it is first asked for.
            PageState(
                currentPage = currentPage,
                currentPageOffsetFraction = currentPageOffsetFraction,
            ) { items[2] as Int }
        })
    }
}
