package com.sydaren.mobile.impl

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/** Tells when a list scrolled down to within [threshold] items of its end: the next page is due. */
class PagingScrollListener(private val threshold: Int) : RecyclerView.OnScrollListener() {
    private val events = MutableSharedFlow<Unit>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    fun loadMoreEvents(): Flow<Unit> = events

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - threshold) events.tryEmit(Unit)
    }
}
