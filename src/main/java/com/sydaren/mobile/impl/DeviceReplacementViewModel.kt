package com.sydaren.mobile.impl

import android.content.ContextWrapper
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import com.sydaren.mobile.api.generated.models.LTError
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Keep
internal class DeviceReplacementViewModel(
    context: ContextWrapper,
    val backgroundDispatcher: BackgroundDispatcher,
    private val transactionsRepository: TransactionsRepository,
    private val eventTracker: EventTracker,
    private val userPrefs: UserPreferences
) : BaseViewModel3<ViewState<ViewAction>>(context), FragmentTransactionListener, ErrorListener {

    val transactions = MutableLiveState<List<TransactionListItem>>()

    private fun acknowledgeReplacement() {
        viewModelScope.launch {
            transactionsRepository.ackReplacement()
        }
    }

    override fun onError(ltError: LTError) {
        liveState().value = ViewAction.Error(ltError).event
    }

    override fun onTransactionResult(
        fragment: Fragment,
        transactionResult: TransactionResult
    ) {
        // Without a transaction id nothing can be confirmed or rejected, so the replacement is
        // only acknowledged and an unknown error is shown.
        val transactionId = transactionResult.info.transactionId
        if (transactionId != null) {
            // Failed and Cancelled only acknowledge; Rejected and Success go through
            // confirmOrReject with the matching confirmed flag.
            when (transactionResult) {
                is TransactionResult.Failed -> acknowledgeReplacement()
                is TransactionResult.TransactionRejected -> confirmOrReject(
                    transactionResult.credential,
                    transactionId,
                    transactionResult.info.reference,
                    confirmed = false
                )
                is TransactionResult.TransactionSuccess -> confirmOrReject(
                    transactionResult.credential,
                    transactionId,
                    transactionResult.info.reference,
                    confirmed = true
                )
                is TransactionResult.Cancelled -> acknowledgeReplacement()
            }
        } else {
            acknowledgeReplacement()
            liveState().value = ViewAction.Error(ErrorCode3.UNKNOWN_ERROR.toError()).event
        }
    }

    fun fetchTransactions() {
        viewModelScope.launch {
            eventTracker.track(TrackingEvents.fetchTransactionList())
            transactionsRepository
                .transactionsFlow()
                .mapFlow()
                .collect()
        }
    }

    fun confirmOrReject(
        credential: Credential,
        transactionId: String,
        reference: String,
        confirmed: Boolean
    ) {
        // The flow is only chosen here; it is collected inside the launch below.
        val flow = if (confirmed) {
            transactionsRepository.confirmTransaction(
                credential = credential,
                transactionId = transactionId
            )
        } else {
            transactionsRepository.rejectTransaction(
                credential = credential,
                transactionId = transactionId
            )
        }
        viewModelScope.launch {
            flow.mapFlow()
                .collect {
                    // Each emission first sets Finished or Cancelled, then a callback action if
                    // the reference parses as a callback URL, so the callback event comes last.
                    if (confirmed) {
                        liveState().value = ViewAction.Finished.event
                    } else {
                        liveState().value = ViewAction.Cancelled.event
                    }
                    val url = UrlSchemeRouter.parseCallbackUrl(reference)
                    if (url != null) {
                        eventTracker.track(TrackingEvents.transactionCallbackUrlViewed())
                        liveState().value = ViewAction.TransactionCallback(url).event
                    }
                }
        }
    }

    fun loadTransactions() {
        // postValue schedules Initial, unlike the direct value assignments made during collection.
        liveState().postValue(ViewAction.Initial.event)
        bindSource(transactionsRepository.observeTransactions())
        viewModelScope.launch {
            transactionsRepository.stateFlow()
                .collect {
                    // Wrapping items runs on backgroundDispatcher; the result is assigned back in
                    // the collecting coroutine.
                    val items = withContext(backgroundDispatcher) {
                        it.map { item ->
                            TransactionListItem.Transaction(item)
                        }
                    }
                    // Returning users with at least one transaction jump to page 1 without
                    // animation; new users stay on the current page.
                    if (!userPrefs.isNewUser() && items.isNotEmpty()) {
                        liveState().value = ViewAction.ShowPage(
                            position = 1,
                            animate = false
                        ).event
                    }
                    // The header is always first, so the list is never empty after an emission.
                    transactions.value = listOf(TransactionListItem.Header()) + items
                }
        }
    }

    fun showHeaderIfEmpty() {
        // A null or empty list gets just the header; otherwise the pager moves to page 0 with
        // animation.
        if (transactions.value.isNullOrEmpty()) {
            transactions.value = listOf(TransactionListItem.Header())
        } else {
            liveState().value = ViewAction.ShowPage(
                position = 0,
                animate = true
            ).event
        }
    }

    fun showPageIfHasTransactions() {
        val snapshot = transactions.value
        // The list may hold only the header, so page 1 is shown only when a real transaction
        // exists; otherwise the list is cleared.
        if (!snapshot.isNullOrEmpty() &&
            snapshot.any { it is TransactionListItem.Transaction }
        ) {
            liveState().value = ViewAction.ShowPage(
                position = 1,
                animate = true
            ).event
        } else {
            transactions.value = mutableListOf()
        }
    }

    /**
     * Every resume re-runs the check against the latest list.
     */
    override fun onFragmentResumed(fragment: Fragment) {
        showPageIfHasTransactions()
    }
}
