package com.sydaren.mobile.impl

import android.content.SharedPreferences
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import com.sydaren.mobile.api.core.model.LtApiResponseException
import com.sydaren.mobile.api.generated.models.LTEnumTransactionSensitivityLevel
import com.sydaren.mobile.api.generated.models.LTEnumTransactionStatus
import com.sydaren.mobile.api.generated.models.LTError
import com.sydaren.mobile.api.generated.models.LTTransactionHistoryAvailableFilterResponse
import com.sydaren.mobile.api.generated.models.LTTransactionHistoryDetail
import com.sydaren.mobile.transaction.model.SensitivityLevel
import com.sydaren.mobile.transaction.model.TransactionInfoHistory
import com.sydaren.viewmodel.transactionhistory.filter.TransactionHistoryFilters
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import java.util.UUID

class TransactionHistoryViewModel(
    private val transactionHistoryApi: TransactionHistoryApi,
    private val transactionApi: TransactionApi,
    private val transactionHandler: ListenerContract,
    private val localSessionHandler: AppBlockedHost,
    sharedPreferences: SharedPreferences
) : BaseViewModel<FilterState>(FilterState.initial()), TransactionHistoryListViewModel<FilterState> {
    // persisted flag so that the tutorial event is only sent once
    private var loadingState by booleanPreference(sharedPreferences, "9b6d7566-1bbd-4f27-913a-dbe186644f47", false)
    /**
     * One permit shared by loadMore and observeFilters, so only one of them fetches pages at a
     * time.
     */
    val loadSemaphore = Semaphore(1)

    override fun onError(error: LTError) {
        state.update {
            // Always set skeleton number to 0 to not display skeletons on error
            it.copy(historyState = it.historyState.copy(skeletonNumber = 0))
        }
        super.onError(error)
    }

    init {
        viewModelScope.launch {
            // Every UI event re-runs the signal check, bypassing the persisted once-only flag.
            localSessionHandler.uiEvents.collect {
                observeResetSignal()
            }
        }
    }

    fun tryLoadInitial() {
        // The flag lives in SharedPreferences, so this runs at most once across app restarts, even
        // though it is called on every filter emission.
        if (!loadingState) {
            loadingState = true
            observeResetSignal()
        }
    }

    data class HistoryPageState(
        val numberSkeletons: Int,
        val newHistoryList: List<HistoryUiObj>,
        val hasHistory: Boolean = true
    )

    private suspend fun collectHistoryPage(historyPageFlow: Flow<HistoryPageState>) {
        historyPageFlow.collect { historyPageState ->
            state.update {
                it.copy(
                    historyState = it.historyState.addItems(
                        historyPageState.numberSkeletons,
                        historyPageState.newHistoryList,
                        !historyPageState.hasHistory
                    )
                )
            }
        }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    private fun buildFilterFlow(historyFilters: LTTransactionHistoryAvailableFilterResponse): Flow<TransactionHistoryFilters> =
        flow { emitAll(historyFilters.statusesFlow()) }
            .flatMapMerge { statuses -> historyFilters.mapToStatusTransactionFilterItems(statuses) }
            .flatMapMerge { statusItems -> historyFilters.transformToFilterSpFlow(statusItems, transactionApi) }
            .onEach { filters ->
                state.update {
                    it.copy(
                        historyState = it.historyState.copy(filters = filters),
                        error = null
                    )
                }
                // Each filter emission clears the error before trying the one-time initial load.
                tryLoadInitial()
            }

    override fun onDetailLoaded(historyDetail: TransactionHistoryDetailUiObj) {
        state.update {
            it.copy(
                event = FilterEvent.DetailEvent(TransactionInfoHistory(
                    historyDetail.identifier,
                    SensitivityLevel.from(historyDetail.level.value, historyDetail.reason),
                    historyDetail.sp,
                    historyDetail.status,
                    historyDetail.deviceId,
                    historyDetail.date
                ))
            )
        }
    }

    private suspend fun parseTransactionHistoryResponseToViewObject(historyResponse: LTTransactionHistoryDetail): TransactionHistoryDetailUiObj {
        val payload = historyResponse.context?.value
        // Only a context of this type is parsed as a transaction; any other or missing context
        // leaves the transaction null. A parse failure is rethrown and fails the whole page.
        val transaction = if (payload != null && historyResponse.context?.type == "VASCO_PAYLOAD") {
            transactionHandler.parseTransaction(payload).getOrThrow()
        } else {
            null
        }
        val sp = historyResponse.spId?.let {
            val result = transactionApi.fetchSpConfiguration(it)
            // A failed service-provider lookup throws, aborting the page instead of showing a
            // detail without its provider.
            if (result !is ApiResult.Success) {
                throw LtApiResponseException(result)
            }
            result.data
        }
        return TransactionHistoryDetailUiObj(
            UUID.randomUUID().toString(),
            historyResponse.transactionId,
            transaction,
            sp,
            LTEnumTransactionStatus.parseStatus(historyResponse.status),
            historyResponse.deviceId,
            historyResponse.modificationDate.toDate(),
            LTEnumTransactionSensitivityLevel.parseSensitivityLevel(historyResponse.level),
            historyResponse.reason
        )
    }

    override fun reduce(state: FilterState) = state.copy()

    override fun loadMore() {
        // With an invalid session no page is requested; the call is only logged.
        if (localSessionHandler.state.value.isAuthValid()) {
            viewModelScope.launch {
                // Falls back to default filters when none have been loaded yet.
                val currentFilter = uiState.value.historyState.filters ?: TransactionHistoryFilters()
                // tryAcquire returns at once, so a request made while another load or filter
                // observation holds the single permit is dropped, not queued.
                if (!loadSemaphore.tryAcquire()) {
                    return@launch
                }
                collectHistoryPage(paginate(currentFilter).handleErrors())
                loadSemaphore.release()
            }
        } else {
            Logger.d("Try to load more but session is invalid")
        }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    private fun fetchFilterResponses() = flow {
        val result = transactionHistoryApi.fetchAvailableFilters()
        if (result !is ApiResult.Success) {
            throw LtApiResponseException(result)
        }
        emit(result.data)
    }.flatMapLatest { buildFilterFlow(it) }

    private fun paginate(
        filter: TransactionHistoryFilters,
    ): Flow<HistoryPageState> {
        return flow {
            val skeletonCount = state.value.historyState.countTransactions()
            // Integer division of the loaded count by the page size picks the page: 12 loaded
            // items give page 2, and 4 give page 0.
            val currentPage = skeletonCount / 5
            emit(
                Pagination(
                    page = currentPage,
                    pageSize = 5
                )
            )
        }
            .map { pagination -> transactionHistoryApi.fetchHistory(pagination, filter) }
            .map { historyResult ->
                historyResult.toHistoryPageState { parseTransactionHistoryResponseToViewObject(it) }
            }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    fun observeFilters(
        historyFilters: TransactionHistoryFilters?,
        fragment: Fragment,
        appBlockedCallback: AppBlockedListener
    ) {
        viewModelScope.launch {
            if (!loadSemaphore.tryAcquire()) {
                return@launch
            }
            val appBlockedFlow = localSessionHandler.observeAppBlockedWithReset(fragment, appBlockedCallback) {
                resetFilters(null)
            }
            val currentFilters = uiState.value.historyState.filters
            // An explicit filter argument wins. Otherwise the current filters are reused only if
            // some item is selected, and a null result falls through to fetching the available
            // filters from the server.
            val prefilledFilter = historyFilters ?: currentFilters?.let {
                if (it.hasSelectedItem()) it else null
            }
            // With a prefilled filter the server filter fetch is skipped and that single filter is
            // paginated directly.
            val filtersFlow = prefilledFilter?.let { flowOf(it) } ?: fetchFilterResponses()
            // onStart clears the list and shows 10 skeletons before the first upstream value. Each
            // new appBlockedFlow emission cancels the running filter and page flows through
            // flatMapLatest.
            collectHistoryPage(
                appBlockedFlow
                    .flatMapLatest { filtersFlow }
                    .onStart { resetFilters(prefilledFilter) }
                    .flatMapLatest { filters -> paginate(filters) }
                    .handleErrorsWithLoading()
            )
            loadSemaphore.release()
        }
    }

    private fun resetFilters(prefilledFilter: TransactionHistoryFilters?) {
        state.update {
            it.copy(
                historyState = it.historyState.copy(
                    skeletonNumber = 10,
                    historyListSection = emptyList(),
                    filters = prefilledFilter
                ),
                error = null
            )
        }
    }

    override fun onBackPressed() {
        state.update {
            it.copy(event = FilterEvent.BackEvent)
        }
    }

    fun observeResetSignal() {
        // A tutorial event is raised only once filters with an oldest transaction date are in
        // state; before that, the call does nothing.
        val oldestDate = state.value.historyState.filters?.oldestTransactionDate
        if (oldestDate != null) {
            state.update {
                it.copy(
                    event = FilterEvent.TutorialEvent(
                        items = it.historyState.filters?.statusItems,
                        oldestTransactionDate = oldestDate
                    )
                )
            }
        }
    }
}
