package com.sydaren.mobile.ui.extendedTransactions

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.sydaren.mobile.api.core.model.LTErrorManuallyThrown
import com.sydaren.mobile.api.generated.models.LTError
import com.sydaren.mobile.impl.AnalyticsEvents
import android.content.ContextWrapper
import kotlinx.coroutines.CoroutineDispatcher
import com.sydaren.mobile.impl.ErrorListener
import com.sydaren.mobile.impl.Event
import com.sydaren.mobile.impl.EventTracker
import com.sydaren.mobile.impl.FragmentTransactionListener
import com.sydaren.mobile.impl.TransactionListItem
import com.sydaren.mobile.impl.TransactionResult
import com.sydaren.mobile.impl.TransactionsRepository
import com.sydaren.mobile.impl.UserPrefs
import com.sydaren.mobile.impl.ViewAction
import com.sydaren.mobile.mvvm.LoadingAPIViewModel
import com.sydaren.mobile.ui.transaction.TransactionInfo
import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ExtendedTransactionViewModel @Inject constructor(
    context: ContextWrapper,
    val backgroundDispatcher: CoroutineDispatcher,
    private val transactionsRepository: TransactionsRepository,
    private val eventTracker: EventTracker,
    private val userPrefs: UserPrefs,
): LoadingAPIViewModel<Event<ViewAction>>(context = context), FragmentTransactionListener, ErrorListener {

    /**
     * The pages shown on the transactions screen: a header followed by one page per transaction.
     */
    var transactionPages: MutableLiveData<List<TransactionListItem>> = MutableLiveData()
        private set


    /**
     * Loads the transactions and keeps the pages updated with every list the repository emits.
     */
    fun setup() {
        events.value = Event(ViewAction.Initial)
        transactionsRepository.processingStateFlowValue.mapToLocalLoader()
        viewModelScope.launch {
            transactionsRepository.extendedTransactions
                .collect(object : FlowCollector<List<TransactionInfo>> {
                    override suspend fun emit(value: List<TransactionInfo>) {
                        // Only the mapping runs on the background dispatcher; the code after it
                        // runs back in viewModelScope.
                        val list = withContext(backgroundDispatcher) {
                            value.map {
                                TransactionListItem.Transaction(it)
                            }
                        }
                        // Moves to the first transaction unless the user preference says it was already seen.
                        if (userPrefs.isNewUser() && list.isNotEmpty()) {
                            events.postValue(Event(ViewAction.ShowPage(1, false)))
                        }
                        // The header is always page 0, so transaction pages start at index 1;
                        // every ShowPage(1, ...) means the first transaction.
                        transactionPages.postValue(listOf(TransactionListItem.Header()) + list)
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
        if (transactionPages.value?.any { it is TransactionListItem.Transaction } == true) {
            events.postValue(Event(ViewAction.ShowPage(1, true)))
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
            events.postValue(Event(ViewAction.ShowPage(0, true)))
        } else {
            transactionPages.postValue(listOf(TransactionListItem.Header()))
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
            eventTracker.track(AnalyticsEvents.TransactionEvents.fetchTransactionList())
            // Emitted values are discarded; collecting only drives the refresh request.
            transactionsRepository.refreshNetworkData().handleLTApi().collect()
        }
    }

    // region FragmentTransactionListener implementation
    override fun onTransactionResult(fragment: Fragment, action: TransactionResult) {
        // Without a transaction id no accept or decline is sent; the expiry check still runs and a
        // generic failure is shown.
        val transactionId = action.transaction.transactionId
        if (transactionId == null) {
            verifyExpired()
            events.postValue(Event(ViewAction.Error(LTErrorManuallyThrown.UNKNOWN_ERROR.toLtError())))
        } else {
            when(action) {
                is TransactionResult.TransactionSuccess -> {
                    sendOTP(transactionId, action.credential.otp, true)
                }
                is TransactionResult.TransactionRejected -> {
                    sendOTP(transactionId, action.credential.otp, false)
                }
                is TransactionResult.TransactionCancelled, is TransactionResult.TransactionFailed, is TransactionResult.Finished -> {
                    // Cancelled and failed results post no event; they only trigger the expiry
                    // check.
                    verifyExpired()
                }
            }
        }
    }

    /**
     * Accepts or declines the transaction with the signed one-time code, depending on isAccept.
     */
    fun sendOTP(
        transactionId: String,
        otp: String,
        isAccept: Boolean,
    ) {
        val action = if (isAccept) {
            transactionsRepository.confirm(otp, transactionId)
        } else {
            transactionsRepository.reject(otp, transactionId)
        }
        viewModelScope.launch {
            action.handleLTApi().collect(object : FlowCollector<Unit> {
                override suspend fun emit(value: Unit) {
                    // One Accepted or Declined event is posted per value the flow emits; no
                    // emission means no event.
                    events.postValue(Event(if (isAccept) ViewAction.Finished else ViewAction.Cancelled))
                }
            })
        }
    }
    // endregion

    override fun showError(err: LTError) {
        events.postValue(Event(ViewAction.Error(err)))
    }

    override fun onError(ltError: LTError) = showError(ltError)

    // endregion


    /**
     * Asks the repository to check the pending transactions for expired ones.
     */
    fun verifyExpired() {
        viewModelScope.launch {
            transactionsRepository.refreshLocalData()
        }
    }

    fun onFragmentResumed(fragment: Fragment) {
        // Runs on every resume, so returning to the screen re-shows the first transaction.
        ensureHasPages()
    }
}
