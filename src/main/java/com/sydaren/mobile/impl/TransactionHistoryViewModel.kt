/*
 * Loads a paged, filterable transaction history into a `FilterState` flow and posts detail, back
 * and tutorial events for the screen. `observeFilters` builds the main pipeline: app-blocked
 * signal, then filters (given, kept or fetched and refined), then a state reset, then the first
 * page, and writes each page into state. `loadMore` appends the next page with the current
 * filters. Both take the single permit of `loadSemaphore`, so a call made while a load runs
 * returns without loading. Failures reach `onError`, which clears skeletons and stores the error.
 */
package com.sydaren.mobile.impl

import android.content.SharedPreferences
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import com.sydaren.mobile.api.core.LtTransactionApi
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
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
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
    internal val transactionHistoryApi: TransactionHistoryApi,
    val transactionApi: LtTransactionApi,
    private val transactionHandler: ListenerContract,
    private val localSessionHandler: AppBlockedHost,
    private val sharedPreferences: SharedPreferences
) : BaseViewModel<FilterState>(FilterState.initial()), TransactionHistoryListViewModel {
    // persisted flag so that the tutorial event is only sent once
    private var loadingState: Boolean
        get() = sharedPreferences.getBoolean("9b6d7566-1bbd-4f27-913a-dbe186644f47", false)
        set(value) = sharedPreferences.edit().putBoolean("9b6d7566-1bbd-4f27-913a-dbe186644f47", value).apply()
    /**
     * One permit, taken with the non-blocking `tryAcquire`, so an overlapping load request is
     * dropped rather than queued.
     */
    val loadSemaphore = Semaphore(1)

    override val uiState: StateFlow<FilterState> get() = state

    /**
     * Runs inside `update`, so the zeroed skeleton count and the error are set on the same new
     * state copy.
     */
    fun onError(error: LTError) {
        state.update {
            // Always set skeleton number to 0 to not display skeletons on error
            it.copy(historyState = it.historyState.copy(skeletonCount = 0)).apply { setError(FlowError(error)) }
        }
    }

    /** A failing flow shows its error and ends. */
    private fun <T> Flow<T>.handleErrors(): Flow<T> = catch { e -> onError(((e as? LtApiResponseException)?.response as? ApiResult.Failure<*>)?.error ?: ApiResult.Error.Default) }

    /** As [handleErrors], and the list shows it refreshes while the flow runs. */
    private fun <T> Flow<T>.handleErrorsWithLoading(): Flow<T> = onStart { state.update { it.copy().apply { setLoading(true) } } }
        .onCompletion { state.update { it.copy().apply { setLoading(false) } } }
        .handleErrors()

    /**
     * The collector lives as long as `viewModelScope`.
     */
    init {
        viewModelScope.launch {
            // A UI event re-runs the signal check through the persisted once-only flag, once
            // filters with an oldest transaction date are in state.
            localSessionHandler.uiEvents.collect {
                if (state.value.historyState.filters?.oldestTransactionDate != null) tryLoadInitial()
            }
        }
    }

    /**
     * The flag is stored in shared preferences, so it survives restarts. After the first call sets
     * it, later calls do nothing and `observeResetSignal` is not run again.
     */
    fun tryLoadInitial() {
        if (!loadingState) {
            loadingState = true
            observeResetSignal()
        }
    }

    /**
     * `hasHistory` is inverted when passed to `addItems`, so false marks an empty history.
     */
    data class HistoryPageState(
        val numberSkeletons: Int,
        val newHistoryList: List<TransactionHistoryDetailUiObj>,
        val hasHistory: Boolean = true
    )

    /**
     * Suspends until the given flow completes. Each emitted page is merged into `historyState`
     * through `addItems` together with its skeleton count.
     */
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

    /**
     * Refines the API's available filters by status, then by service provider. Each result is
     * stored in state with the error cleared, then the tutorial check runs.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    internal fun buildFilterFlow(historyFilters: LTTransactionHistoryAvailableFilterResponse): Flow<TransactionHistoryFilters> =
        flow { ResponseFilterFlow(historyFilters) }
            .map { filters -> StatusFilterApplier(filters, historyFilters) }
            .map { filters -> ServiceProviderFilterApplier(filters, historyFilters, this) }
            .onEach { filters ->
                state.update {
                    it.copy(
                        historyState = it.historyState.copy(filters = filters),
                    ).apply { setError(null) }
                }
                // Runs after the filters are in state, so `observeResetSignal` can read the oldest
                // transaction date from them.
                tryLoadInitial()
            }

    /**
     * The sensitivity level is rebuilt from the raw level value plus its reason before the detail
     * event is posted.
     */
    override fun onTransactionClicked(historyDetail: TransactionHistoryDetailUiObj) {
        state.update {
            it.copy().apply {
                postEvent(HistoryEvent.Detail(TransactionInfoHistory(
                    historyDetail.decodedTransaction,
                    SensitivityLevel.create(historyDetail.level.value, historyDetail.reason),
                    historyDetail.spConfiguration,
                    historyDetail.status,
                    historyDetail.deviceId,
                    historyDetail.modificationDate
                )))
            }
        }
    }

    /**
     * A transaction is decoded only when the context has a value and its type matches the expected
     * payload marker. A decode failure is rethrown by `getOrThrow`.
     */
    internal suspend fun parseTransactionHistoryResponseToViewObject(historyResponse: LTTransactionHistoryDetail): TransactionHistoryDetailUiObj {
        val payload = historyResponse.context?.value
        val transaction = if (payload != null && historyResponse.context?.type == "VASCO_PAYLOAD") {
            transactionHandler.getTransaction(payload).getOrThrow()
        } else {
            null
        }
        // Provider details are fetched only when `spId` is present. A non-success result is
        // thrown, and `handleErrors` turns it into an error state.
        val sp = historyResponse.spId?.let {
            val result = transactionApi.fetchSPDetails(it)
            if (result !is ApiResult.Success) {
                throw LtApiResponseException(result)
            }
            result.value
        }
        // Each call gives the UI object a new random id, so the same response parsed twice yields
        // two different ids.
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

    /**
     * Does nothing but log when the session's auth is not valid. Without filters in state, a
     * default `TransactionHistoryFilters` is used.
     */
    override fun loadMore() {
        if (localSessionHandler.state.value.isAuthValid()) {
            viewModelScope.launch {
                val currentFilter = state.value.historyState.filters ?: TransactionHistoryFilters()
                if (!loadSemaphore.tryAcquire()) {
                    return@launch
                }
                // The permit is released only after the page flow has finished.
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
        emit(result.value)
    }.flatMapLatest { buildFilterFlow(it) }

    private fun paginate(
        filter: TransactionHistoryFilters,
    ): Flow<HistoryPageState> {
        return PageFlowWrapper(flow {
            // The page index comes from the number of transactions already shown, with a page size
            // of 5. For example, 12 shown gives 12 / 5 = 2, so page 2 is requested.
            val skeletonCount = state.value.historyState.countTransactions()
            val currentPage = skeletonCount / 5
            emit(
                Pagination(
                    page = currentPage,
                    pageSize = 5
                )
            )
        }
            .map { pagination -> transactionHistoryApi.fetchTransactionHistory(pagination, filter.isSortAscending, filter.toRequest()) }
            .map { historyResult ->
                if (historyResult !is ApiResult.Success) throw LtApiResponseException(historyResult)
                historyResult.value
            }, this)
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    fun observeFilters(
        historyFilters: TransactionHistoryFilters?,
        fragment: Fragment,
        appBlockedCallback: AppBlockedListener
    ) {
        // Returns at once if `loadMore` or another `observeFilters` call holds the permit.
        viewModelScope.launch {
            if (!loadSemaphore.tryAcquire()) {
                return@launch
            }
            // The reset callback clears the filters in state through `resetFilters(null)`.
            val appBlockedFlow = localSessionHandler.observeAppBlockedWithReset(fragment, appBlockedCallback) {
                resetFilters(null)
            }
            val currentFilters = state.value.historyState.filters
            // An explicitly passed filter wins. Otherwise the filters in state are kept only if
            // something is selected in them. If neither applies, the filters are fetched from the
            // API.
            val prefilledFilter = historyFilters ?: currentFilters?.let {
                if (it.hasSelectedItem()) it else null
            }
            val filtersFlow = prefilledFilter?.let { flowOf(it) } ?: fetchFilterResponses()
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

    /**
     * Shows 10 skeleton rows and drops any loaded sections. It replaces the filters, possibly with
     * null, and clears the error.
     */
    internal fun resetFilters(prefilledFilter: TransactionHistoryFilters?) {
        state.update {
            it.copy(
                historyState = it.historyState.copy(
                    skeletonCount = 10,
                    sections = emptyList(),
                    filters = prefilledFilter
                ),
            ).apply { setError(null) }
        }
    }

    override fun onFilterClicked() {
        state.update {
            it.copy().apply { postEvent(HistoryEvent.BackEvent) }
        }
    }

    /**
     * Posts the tutorial only when filters carry an oldest transaction date. The recording start
     * date falls back to that oldest date.
     */
    fun observeResetSignal() {
        val oldestDate = state.value.historyState.filters?.oldestTransactionDate
        if (oldestDate != null) {
            state.update {
                it.copy().apply {
                    postEvent(HistoryEvent.Tutorial(
                        oldestTransactionDate = oldestDate,
                        recordingStartDate = it.historyState.filters?.recordingStartDate ?: oldestDate
                    ))
                }
            }
        }
    }
}
