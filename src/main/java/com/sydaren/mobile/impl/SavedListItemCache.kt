package com.sydaren.mobile.impl

import androidx.compose.runtime.Composable

/**
 * A cache of list item contents, keyed by item key. The content of an item is reused while the
 * item keeps its index and content type.
 *
 * @param saveableStateHolder the [SaveableStateHolder] to store saved values for the items
 * @param itemProvider the function providing the latest [ListItemProvider]
 */
@Keep2
internal class SavedListItemCache(
    private val saveableStateHolder: SaveableStateHolder,
    val itemProvider: NullaryFunction<*>,
) {
    // key -> CachedItem
    private val cache = HashCapacityUtils.newMap()

    /**
     * Returns the content for the item, reusing the cached one while its index and content type
     * are unchanged.
     */
    fun getContent(
        index: Int,
        key: Any,
        contentType: Any?,
    ): @Composable () -> Unit {
        val cacheItem = cache.get(key) as CachedItem?
        return if (
            cacheItem?.index == index &&
            // If this CachedItem has the same item key but a different content type,
            // then the existing CachedItem is out of date.
            cacheItem.contentType == contentType
        ) {
            // Reuse hands back the same lambda until its disposer clears it.
            cacheItem.getContent()
        } else {
            // Replaces the stale entry for this key, so its old content is no longer reachable
            // from the cache.
            val newContentItem =
                CachedItem(
                    index,
                    key,
                    contentType,
                )
            cache.set(key, newContentItem)
            newContentItem.getContent()
        }
    }

    /**
     * Returns the content type for the provided key.
     */
    fun getContentType(key: Any?): Any? {
        // A null key never resolves to a content type.
        if (key == null) return null
        // Use the contentType from the existing cached item if available.
        (cache.get(key) as CachedItem?)?.let {
            return it.contentType
        }
        val itemProviderInstance = itemProvider.invoke() as ListItemProvider
        val index = itemProviderInstance.getIndex(key)
        // -1 means the key is absent from the current provider.
        return if (index != -1) itemProviderInstance.getContentType(index) else null
    }

    inner class CachedItem(
        var index: Int,
        val key: Any,
        val contentType: Any?,
    ) {
        private var content: (@Composable () -> Unit)? = null

        /**
         * Built lazily on first use and kept until the dispose callback resets it.
         */
        fun getContent(): @Composable () -> Unit = content ?: buildContent().also { content = it }

        private fun buildContent(): @Composable () -> Unit = @Composable {
            val itemsSnapshot = itemProvider.invoke() as ListItemProvider
            var cachedIndex = index
            // The stored index is only a hint. If it is past the end or now holds another key, the
            // key is looked up again, and the index is updated when found so later renders start
            // from the right slot.
            if (cachedIndex >= itemsSnapshot.itemCount || itemsSnapshot.getKey(cachedIndex) != key) {
                cachedIndex = itemsSnapshot.getIndex(key)
                if (cachedIndex != -1) {
                    index = cachedIndex
                }
            }

            // A key no longer in the items renders nothing, but the dispose effect below is still
            // registered.
            if (cachedIndex != -1) {
                ListItemRenderer.render(
                    itemsSnapshot,
                    StableBox.of(saveableStateHolder),
                    cachedIndex,
                    StableBox.of(key),
                )
            }
            // When this effect is disposed, content is cleared so the next getContent builds it
            // again.
            Effects.disposableEffect(key) {
                CachedItemDisposer()
            }
        }

        private inner class CachedItemDisposer : LoginDismissListener {
            override fun onDismiss() {
                // Drop the cached content so it is rebuilt on next use.
                content = null
            }
        }
    }
}
