/*
 * Runs a transaction list screen: loadTransactions subscribes to repository flows, turns each
 * emitted batch into a header-led list, and mirrors the loading state. Results from a transaction
 * fragment are routed either to a confirm or reject call on the repository or to a local refresh.
 * Outcomes reach the view as ViewAction values wrapped by toEvent and set through liveState().
 * Repository flows pass through mapFlow, so a failure becomes an error event via onError rather
 * than a thrown exception. The transactions state is shared by the load, header and page methods,
 * so what they show depends on whether a batch has already arrived.
 */
package com.sydaren.mobile.impl

import android.content.ContextWrapper
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import com.sydaren.mobile.api.core.model.LTErrorManuallyThrown
import com.sydaren.mobile.api.generated.models.LTError
import com.sydaren.mobile.api.core.model.LtApiResponseException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Keep
internal class DeviceReplacementViewModel(
    context: ContextWrapper,
    val backgroundDispatcher: CoroutineDispatcher,
    private val transactionsRepository: TransactionsRepository,
    private val eventTracker: EventTracker,
    private val userPrefs: UserPrefs
) : BaseViewModel3<ViewState<ViewAction>>(context), FragmentTransactionListener, ErrorListener {

    /**
     * Holds a Header followed by Transaction items, or a header-only or empty list set by the show
     * methods.
     */
    val transactions = MutableLiveState<List<TransactionListItem>>()

    /**
     * Used for failed, cancelled and finished results and for results without an id; the refresh
     * is not wrapped by mapFlow.
     */
    private fun acknowledgeReplacement() {
        viewModelScope.launch {
            transactionsRepository.refreshLocalData()
        }
    }

    override fun onError(ltError: LTError) {
        liveState().value = ViewAction.Error(ltError).toEvent()
    }

    override fun onTransactionResult(
        fragment: Fragment,
        transactionResult: TransactionResult
    ) {
        val transactionId = transactionResult.transaction.transactionId
        // A result without a transaction id can't be confirmed or rejected, so local data is
        // refreshed and an unknown-error event is shown.
        if (transactionId != null) {
            // Rejected and success results both call the server with the credential and differ
            // only in the confirmed flag.
            when (transactionResult) {
                is TransactionResult.TransactionFailed -> acknowledgeReplacement()
                is TransactionResult.TransactionRejected -> confirmOrReject(
                    transactionResult.credential,
                    transactionId,
                    transactionResult.transaction.callbackUrl,
                    confirmed = false
                )
                is TransactionResult.TransactionSuccess -> confirmOrReject(
                    transactionResult.credential,
                    transactionId,
                    transactionResult.transaction.callbackUrl,
                    confirmed = true
                )
                is TransactionResult.TransactionCancelled, is TransactionResult.Finished -> acknowledgeReplacement()
            }
        } else {
            acknowledgeReplacement()
            liveState().value = ViewAction.Error(LTErrorManuallyThrown.UNKNOWN_ERROR.toLtError()).toEvent()
        }
    }

    /**
     * The network refresh is collected only for its side effects: emitted values are dropped and
     * failures go to onError.
     */
    fun fetchTransactions() {
        viewModelScope.launch {
            eventTracker.track(AnalyticsEvents.TransactionEvents.fetchTransactionList())
            transactionsRepository
                .refreshNetworkData()
                .mapFlow()
                .collect()
        }
    }

    fun confirmOrReject(
        credential: OneTimePassword,
        transactionId: String,
        reference: String?,
        confirmed: Boolean
    ) {
        val flow = if (confirmed) {
            transactionsRepository.confirm(
                otp = credential.otp,
                transactionId = transactionId
            )
        } else {
            transactionsRepository.reject(
                otp = credential.otp,
                transactionId = transactionId
            )
        }
        // The collect block runs once per emission, so each emission sets Finished or Cancelled.
        // If parseCallback returns a URL, a TransactionCallback event follows; for example,
        // confirmed=true with a parsable reference gives Finished, then TransactionCallback.
        viewModelScope.launch {
            flow.mapFlow()
                .collect {
                    if (confirmed) {
                        liveState().value = ViewAction.Finished.toEvent()
                    } else {
                        liveState().value = ViewAction.Cancelled.toEvent()
                    }
                    val url = UrlSchemeRouter.parseCallback(reference)
                    if (url != null) {
                        eventTracker.track(AnalyticsEvents.TransactionEvents.transactionCallbackUrlViewed())
                        liveState().value = ViewAction.TransactionCallback(url).toEvent()
                    }
                }
        }
    }

    fun loadTransactions() {
        liveState().postValue(ViewAction.Initial.toEvent())
        // Each call launches two more collectors in viewModelScope, and they run until that scope
        // is cleared.
        viewModelScope.launch {
            transactionsRepository.processingStateFlowValue.collect { loadingState.value = it }
        }
        viewModelScope.launch {
            transactionsRepository.extendedTransactions
                .collect {
                    // Mapping runs on backgroundDispatcher, and the result is assigned back on the
                    // collecting context.
                    val items = withContext(backgroundDispatcher) {
                        it.map { item ->
                            TransactionListItem.Transaction(item)
                        }
                    }
                    // Returning users with at least one transaction move to page 1 without forced
                    // scrolling. The header always comes first, so a batch of 3 gives 4 items.
                    if (!userPrefs.isNewUser() && items.isNotEmpty()) {
                        liveState().value = ViewAction.ShowPage(
                            page = 1,
                            forceScroll = false
                        ).toEvent()
                    }
                    transactions.value = listOf(TransactionListItem.Header()) + items
                }
        }
    }

    fun showHeaderIfEmpty() {
        // A null or empty list gets a header only; otherwise the view jumps to page 0 with forced
        // scrolling.
        if (transactions.value.isNullOrEmpty()) {
            transactions.value = listOf(TransactionListItem.Header())
        } else {
            liveState().value = ViewAction.ShowPage(
                page = 0,
                forceScroll = true
            ).toEvent()
        }
    }

    fun showPageIfHasTransactions() {
        val snapshot = transactions.value
        // A header alone does not count: a header-only list takes the else branch and is replaced
        // with an empty list.
        if (!snapshot.isNullOrEmpty() &&
            snapshot.any { it is TransactionListItem.Transaction }
        ) {
            liveState().value = ViewAction.ShowPage(
                page = 1,
                forceScroll = true
            ).toEvent()
        } else {
            transactions.value = mutableListOf()
        }
    }

    /** A failing flow shows its error and ends. */
    private fun <T> Flow<T>.mapFlow(): Flow<T> = catch { e -> onError(((e as? LtApiResponseException)?.response as? ApiResult.Failure<*>)?.error ?: ApiResult.Error.Default) }

    fun onFragmentResumed(fragment: Fragment) {
        showPageIfHasTransactions()
    }
}
