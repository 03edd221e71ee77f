package com.sydaren.mobile.impl

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * Compose content holders for a pull-to-refresh box
 *
 * This object provides composable content that shows an
 * [LTPullToRefreshBox] holding a list of 20 text items.
 */
object PullToRefreshBoxComposables {

    /**
     * Content of a single LazyList item: one text element
     */
    val lazyItemContent: @Composable LazyItemScope.(Int) -> Unit = {
        Text(dch.aa.b(45482))
    }

    /**
     * Content of the pull-to-refresh box: a LazyColumn filling the
     * available size
     */
    val refreshBoxContent: @Composable BoxScope.() -> Unit = {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            content = lazyColumnContent
        )
    }

    /**
     * Content of the LazyColumn: 20 items
     */
    private val lazyColumnContent: LazyListScope.() -> Unit = {
        items(20, itemContent = lazyItemContent)
    }

    /**
     * Pull-to-refresh box with a remembered refreshing state
     *
     * The state starts as false and is set to true on refresh.
     */
    val switchDemoContent: @Composable () -> Unit = {
        val checked = remember { mutableStateOf(false) }
        LTPullToRefreshBox(
            isRefreshing = checked.isChecked,
            onRefresh = { checked.checkSwitch() },
            content = refreshBoxContent
        )
    }

    /**
     * Extension property to access the refreshing state value
     */
    private var MutableState<Boolean>.isChecked: Boolean
        get() = value
        set(value) {
            // Writing the state value recomposes its readers, here the isRefreshing input of the
            // box. checkSwitch only ever writes true, so after the first refresh the state stays
            // true for as long as it is remembered.
            this.value = value
        }

    /**
     * Refresh handler: sets the refreshing state to true
     */
    private val checkSwitch: MutableState<Boolean>.() -> Unit = {
        isChecked = true
    }
}
