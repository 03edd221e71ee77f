/*
 * Composable hooks an item implements to render its content within a scope and to react to
 * selection.
 */
package com.sydaren.mobile.impl

import androidx.compose.runtime.Composable

interface ItemCallback {

    @Composable
    fun onBind(scope: ItemScope)

    @Composable
    fun onSelect()
}
