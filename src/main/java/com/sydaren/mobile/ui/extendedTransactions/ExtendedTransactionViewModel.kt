package com.sydaren.mobile.ui.extendedTransactions

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.sydaren.mobile.api.core.model.LTErrorManuallyThrown
import com.sydaren.mobile.api.generated.models.LTError
import com.sydaren.mobile.impl.BackgroundDispatcher
import com.sydaren.mobile.impl.ErrorHandler
import com.sydaren.mobile.impl.Event
import com.sydaren.mobile.impl.EventTracker
import com.sydaren.mobile.impl.ExtendedTransactionEvent
import com.sydaren.mobile.impl.TrackingEvents
import com.sydaren.mobile.impl.TransactionActionHandler
import com.sydaren.mobile.impl.TransactionActionResult
import com.sydaren.mobile.impl.TransactionPage
import com.sydaren.mobile.impl.TransactionsRepository
import com.sydaren.mobile.impl.UserPrefs
import com.sydaren.mobile.impl.ViewModelContext
import com.sydaren.mobile.impl.eventOf
import com.sydaren.mobile.impl.ri1
import com.sydaren.mobile.impl.track
import com.sydaren.mobile.mvvm.LoadingAPIViewModel
import com.sydaren.mobile.ui.transaction.TransactionInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ExtendedTransactionViewModel @ri1 constructor(
    context: ViewModelContext,
    @BackgroundDispatcher val backgroundDispatcher: CoroutineDispatcher,
    private val transactionsRepository: TransactionsRepository,
    private val eventTracker: EventTracker,
    private val userPrefs: UserPrefs,
): LoadingAPIViewModel<Event<ExtendedTransactionEvent>>(context = context), TransactionActionHandler, ErrorHandler {

    /**
     * The pages shown on the transactions screen: a header followed by one page per transaction.
     */
    var transactionPages: MutableLiveData<List<TransactionPage>> = MutableLiveData()
        private set


    /**
     * Loads the transactions and keeps the pages updated with every list the repository emits.
     */
    fun setup() {
        activityEvent.value = eventOf(ExtendedTransactionEvent.Loading)
        mapToLocalLoader(transactionsRepository.localLoader())
        viewModelScope.launch {
            transactionsRepository.pendingTransactions()
                .collect(object : FlowCollector<List<TransactionInfo>> {
                    override suspend fun emit(value: List<TransactionInfo>) {
                        // Only the mapping runs on the background dispatcher; the code after it
                        // runs back in viewModelScope.
                        val list = withContext(backgroundDispatcher) {
                            value.map {
                                TransactionPage.Transaction(it)
                            }
                        }
                        // Moves to the first transaction unless the user preference says it was already seen.
                        if (!userPrefs.hasSeenOnboarding() && list.isNotEmpty()) {
                            activityEvent.postValue(eventOf(
                                ExtendedTransactionEvent.ShowPage(1, false)))
                        }
                        // The header is always page 0, so transaction pages start at index 1;
                        // every ShowPage(1, ...) means the first transaction.
                        transactionPages.postValue(listOf(TransactionPage.Header()) + list)
                    }
                })
        }
    }

    /**
     * Shows the first transaction page if the list holds at least one transaction, otherwise
     * resets the pages to an empty list.
     */
    fun ensureHasPages() {
        // A null value (nothing emitted yet) counts as having no transactions and resets the pages
        // to an empty list, which drops the header too.
        if (transactionPages.value?.any { it is TransactionPage.Transaction } == true) {
            activityEvent.postValue(eventOf(ExtendedTransactionEvent.ShowPage(1, true)))
        } else {
            transactionPages.postValue(mutableListOf())
        }
    }

    /**
     * Shows the header page if there are pages, otherwise sets the pages to the header alone.
     */
    fun showEmptyIfNeeded() {
        // An empty list, as set by ensureHasPages, is replaced with the header alone rather than
        // navigated.
        if (transactionPages.value?.isNotEmpty() == true) {
            activityEvent.postValue(eventOf(ExtendedTransactionEvent.ShowPage(0, true)))
        } else {
            transactionPages.postValue(listOf(TransactionPage.Header()))
        }
    }

    // region - Actions
    /**
     * Tracks the manual refresh and reloads the transactions.
     */
    fun onRefresh() {
        viewModelScope.launch {
            // The refresh is tracked before the request starts, so it is counted even if the
            // request fails.
            eventTracker.track(TrackingEvents.TRANSACTIONS.refresh())
            // Emitted values are discarded; collecting only drives the refresh request.
            handleLTApi(transactionsRepository.refreshTransactions()).collect()
        }
    }

    // region TransactionActionHandler implementation
    override fun onActionResult(fragment: Fragment, action: TransactionActionResult) {
        // Without an spId no accept or decline is sent; the expiry check still runs and a generic
        // failure is shown.
        if (action.transaction().spId() == null) {
            verifyExpired()
            activityEvent.postValue(eventOf(ExtendedTransactionEvent.Failure(LTErrorManuallyThrown.UNKNOWN_ERROR.error)))
        } else {
            when(action) {
                is TransactionActionResult.Accepted -> {
                    sendOTP(action.transactionId(), action.transaction().spId(), true)
                }
                is TransactionActionResult.Declined -> {
                    sendOTP(action.transactionId(), action.transaction().spId(), false)
                }
                is TransactionActionResult.Cancelled, is TransactionActionResult.Failed -> {
                    // Cancelled and failed results post no event; they only trigger the expiry
                    // check.
                    verifyExpired()
                }
            }
        }
    }

    /**
     * Accepts or declines the transaction depending on isAccept; both ids are passed through
     * unchecked.
     */
    fun sendOTP(
        transactionId: String?,
        spId: String?,
        isAccept: Boolean,
    ) {
        val action = if (isAccept) {
            transactionsRepository.acceptTransaction(transactionId, spId)
        } else {
            transactionsRepository.declineTransaction(transactionId, spId)
        }
        viewModelScope.launch {
            handleLTApi(action).collect(object : FlowCollector<Unit> {
                override suspend fun emit(value: Unit) {
                    // One Accepted or Declined event is posted per value the flow emits; no
                    // emission means no event.
                    activityEvent.postValue(eventOf(if (isAccept) ExtendedTransactionEvent.Accepted else ExtendedTransactionEvent.Declined))
                }
            })
        }
    }
    // endregion

    override fun showError(err: LTError) {
        activityEvent.postValue(eventOf(ExtendedTransactionEvent.Failure(err)))
    }

    // endregion


    /**
     * Asks the repository to check the pending transactions for expired ones.
     */
    fun verifyExpired() {
        viewModelScope.launch {
            transactionsRepository.verifyExpiredTransactions()
        }
    }

    override fun onFragmentResumed(fragment: Fragment) {
        // Runs on every resume, so returning to the screen re-shows the first transaction.
        ensureHasPages()
    }
}
