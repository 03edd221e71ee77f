package com.sydaren.mobile.impl

import com.sydaren.viewmodel.transactionhistory.filter.TransactionHistoryFilters
import kotlinx.coroutines.flow.StateFlow

/** A page of a list to load: its number, counted from 0, and how many entries it holds. */
data class Pagination(val page: Int, val pageSize: Int) {
    val size: Int get() = pageSize
}

typealias PagingParams = Pagination

/**
 * What the history list shows: the transactions loaded so far by day, how many placeholder rows
 * stand for the next page, and the filters the list was loaded with (null until they are known).
 */
data class TransactionListData(
    val skeletonCount: Int = 0,
    val sections: List<TransactionHistorySection> = emptyList(),
    val filters: TransactionHistoryFilters? = null,
    val isEndReached: Boolean = false,
) {
    val isEmpty: Boolean get() = sections.isEmpty() && skeletonCount == 0
    val isFilterEnabled: Boolean get() = filters != null

    fun countTransactions(): Int = sections.sumOf { it.items.size }

    /**
     * Appends a loaded page. Its transactions join the day they belong to; [skeletonCount] rows
     * announce a further page, and none means the end of the history.
     */
    fun addItems(skeletonCount: Int, items: List<TransactionHistoryDetailUiObj>, noHistory: Boolean): TransactionListData {
        val days = (sections.flatMap { it.items } + items).groupBy { it.formattedModificationDate }
            .map { (date, dayItems) -> TransactionHistorySection(date, dayItems) }
        return copy(
            skeletonCount = skeletonCount,
            sections = if (noHistory) emptyList() else days,
            isEndReached = skeletonCount == 0,
        )
    }
}

/**
 * The state of the history screen: its list, whether it refreshes, and the error and event it
 * has yet to show. The error and the event are handed out once.
 */
data class FilterState(
    val historyState: TransactionListData = TransactionListData(),
    private var refreshing: Boolean = false,
    private var flowError: FlowError? = null,
    private var pendingEvent: HistoryEvent? = null,
) : EventChannel<HistoryEvent> {
    val isRefreshing: Boolean get() = refreshing
    val data: TransactionListData get() = historyState
    override val error: FlowError? get() = flowError

    override fun consumeEvent(): HistoryEvent? = pendingEvent.also { pendingEvent = null }

    override fun postEvent(event: HistoryEvent) {
        pendingEvent = event
    }

    override fun setError(error: FlowError?) {
        flowError = error
    }

    override fun setLoading(isLoading: Boolean) {
        refreshing = isLoading
    }

    companion object {
        fun initial() = FilterState()
    }
}

/** What the history list screen reads and tells its view model. */
interface TransactionHistoryListViewModel {
    val uiState: StateFlow<FilterState>

    fun onFilterClicked()

    fun onTransactionClicked(item: TransactionHistoryDetailUiObj)

    fun loadMore()
}
