/*
 * Pairs a composable content lambda with a fixed item array so that one item can be rendered by
 * index.
 */
package com.sydaren.mobile.impl

import androidx.compose.runtime.Composable

internal class IndexedComposableLambda(
    private val content: @Composable PlacementAnimation.(Any?) -> Unit,
    private val items: Array<Any?>
) {


    @Composable
    fun PlacementAnimation.renderItem(i: Int) {
        // i must lie within items, otherwise the array access throws.
        content(this, items[i])
    }

}
