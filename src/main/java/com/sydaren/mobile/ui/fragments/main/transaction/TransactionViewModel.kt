/*
 * Turns the repository's transaction lists into screen steps and one-shot events for a transaction
 * screen. Call startObserving first. It posts Step0, registers two local broadcast receivers, and
 * collects the short and extended transaction flows into fields, counters and a countdown. After a
 * 100 ms quiet period, those flows recompute the step in updateTransactionState. Broadcasts run
 * reloadTransactions, which fetches network data under a mutex and may open the newest transaction
 * through navigationEvents. Confirm, reject and dialog results arrive through the listener
 * callbacks and end in Closed, Cancelled, Error, Idle, Loading or callback events; onCleared
 * undoes the registrations.
 */
package com.sydaren.mobile.ui.fragments.main.transaction

import android.content.ContextWrapper
import androidx.databinding.ObservableInt
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import com.sydaren.mobile.api.core.model.LtApiResponseException
import com.sydaren.mobile.api.generated.models.LTError
import com.sydaren.mobile.impl.ApiResult
import com.sydaren.mobile.impl.AnalyticsEvents
import com.sydaren.mobile.impl.ApiConfiguration
import kotlinx.coroutines.CoroutineDispatcher
import com.sydaren.mobile.impl.BackupViewModel
import com.sydaren.mobile.impl.BaseViewModel3
import com.sydaren.mobile.impl.ConfigViewModel
import com.sydaren.mobile.impl.CountDownModel
import com.sydaren.mobile.impl.DialogResult
import com.sydaren.mobile.impl.DialogResultListener
import com.sydaren.mobile.impl.DigipassUtils
import com.sydaren.mobile.impl.ErrorCode
import com.sydaren.mobile.impl.Event
import com.sydaren.mobile.impl.EventTracker
import com.sydaren.mobile.impl.ExperimentalApi3
import com.sydaren.mobile.impl.FragmentTransactionListener
import com.sydaren.mobile.impl.Keep2
import com.sydaren.mobile.impl.Logger
import com.sydaren.mobile.impl.MutableLiveState
import com.sydaren.mobile.impl.NotificationViewModel
import com.sydaren.mobile.impl.ResponseSource
import com.sydaren.mobile.impl.SecureStorage
import com.sydaren.mobile.api.core.model.LocalTimeShiftedStatus
import com.sydaren.mobile.impl.TransactionCellModel
import com.sydaren.mobile.impl.TransactionResult
import com.sydaren.mobile.impl.TransactionsRepository
import com.sydaren.mobile.impl.UrlSchemeRouter
import com.sydaren.mobile.impl.UserPrefs
import com.sydaren.mobile.impl.ViewState
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.sydaren.mobile.transaction.model.BusinessTransactionType
import com.sydaren.mobile.ui.transaction.TransactionInfo
import com.sydaren.mobile.utils.propertydelegate.BroadcastReceiverActionDelegate
import strings.StringDecoder
import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import strings.StringTable

/**
 * The list fields are written from collectors in viewModelScope, whose default dispatcher is the
 * main thread. autoLaunchCandidates is also read by the auto-launch coroutine to remember the
 * previous first transaction id.
 */
@ExperimentalApi3
@Keep2
class TransactionViewModel(
    context: ContextWrapper,
    private val transactionsRepository: TransactionsRepository,
    private val ltApiConfiguration: ApiConfiguration,
    private val secureStorage: SecureStorage,
    private val eventTracker: EventTracker,
    private val digipassProperties: ResponseSource,
    private val userPrefs: UserPrefs,
    val backupViewModel: BackupViewModel,
    val countDownModel: CountDownModel,
    val spViewModel: ConfigViewModel,
    val notificationViewModel: NotificationViewModel,
    val backgroundDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher,
) : BaseViewModel3<ViewState<TransactionState>>(context), FragmentTransactionListener, DialogResultListener {

    /**
     * Carries the chosen cell through navigationEvents; being a data class, two wrappers around
     * equal cells compare equal.
     */
    @Keep2
    data class TransactionPending(val cellModel: TransactionCellModel)

    companion object {
        // Shared across instances: once enabled, a shifted session no longer blocks the transaction list.
        private var autoLaunchEnabled: Boolean = false

        /**
         * Read by updateTransactionState; only enableAutoLaunch writes it, and nothing in this
         * class sets it back to false.
         */
        fun isAutoLaunchEnabled() = autoLaunchEnabled
    }

    val navigationEvents = MutableLiveState<TransactionPending>()

    /**
     * Holds the first non-BLE cell of the latest list, or null once that list is empty.
     */
    val selectedCell = MutableLiveState<TransactionCellModel?>()

    val transactionCount = ObservableInt(0)

    private var transactions: List<TransactionCellModel> = emptyList()
    /**
     * Unlike transactions, this keeps every type including BLE; launchLatestTransaction only
     * auto-opens when it holds exactly one entry.
     */
    private var autoLaunchCandidates: List<TransactionCellModel> = emptyList()

    /**
     * Holds the creation date of the first extended transaction, formatted short, or "" when the
     * list is empty or that date is null.
     */
    val summaryText = MutableLiveState("")

    val bleTransactionCount = ObservableInt(0)
    private var bleTransactions: List<TransactionInfo> = emptyList()

    /**
     * Each broadcast reloads with auto-launch requested; the receivers only listen between
     * startObserving and onCleared.
     */
    val transactionReceiver by BroadcastReceiverActionDelegate("notificationTransactionReceived") { _, _ ->
        reloadTransactions(true)
    }
    val bleReceiver by BroadcastReceiverActionDelegate("notificationBLEReceived") { _, _ ->
        reloadTransactions(true)
    }

    // Keeps a single auto-launch check running at a time.
    private val autoLaunchLock = Mutex()

    /**
     * Checks run in priority order, and the first match wins. Example: no pending transactions,
     * notifications off, session expired, backup needed: the first three branches fail, and the
     * inner when yields Step1 before reaching its own Step5 case.
     */
    private fun updateTransactionState() {
        viewModelScope.launch(mainDispatcher) {
            events().apply {
                val sessionState = ltApiConfiguration.networkSession.timeShiftedStatus

                // A shifted local time hides everything else until auto-launch is enabled on any
                // instance.
                if (sessionState == LocalTimeShiftedStatus.SHIFTED && !isAutoLaunchEnabled()) {
                    postValue(Event(TransactionState.Step.Step6))
                } else if (transactions.isNotEmpty()) {
                    postValue(Event(TransactionState.Step.Step4))
                } else if (!notificationViewModel.areNotificationsEnabled() && isSessionActive()) {
                    postValue(Event(TransactionState.Step.Step5))
                } else {
                    postValue(Event(when {
                        backupViewModel.shouldBackup() -> TransactionState.Step.Step1
                        !notificationViewModel.areNotificationsEnabled() ->  TransactionState.Step.Step5
                        bleTransactions.isNotEmpty() -> TransactionState.Step.Step2
                        else -> TransactionState.Step.Step3
                    }))
                }
            }
        }
    }

    fun updateBleTransactionState(value: List<TransactionInfo>) {
        bleTransactions = value
        // Uses the default locale's short date and time style.
        summaryText.value = value.firstOrNull()?.creationDate?.let {
            DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(it)
        } ?: ""
        bleTransactionCount.set(value.size)
    }

    /**
     * Keeps the list, counter, countdown and config in line with its first cell; called for every
     * list emission.
     */
    fun updateTransactionListState(value: List<TransactionCellModel>) {
        transactions = value
        val cell = value.firstOrNull()
        selectedCell.value = cell

        transactionCount.set(value.size)

        if (cell != null) {
            // Restarts the countdown from the first cell's remaining seconds out of its original
            // window.
            countDownModel.start(cell.getInfo().remainingSeconds, cell.getInfo().originalAvailableTimeFrameInSeconds)
        } else {
            countDownModel.stop()
        }

        val alias = cell?.getInfo()?.spId

        // Loads the configuration for the first cell's spId; this call also happens with null when
        // the list is empty.
        spViewModel.loadConfig(alias)
    }

    /**
     * Confirms the transaction with the credential's OTP. A missing id posts an UNKNOWN_ERROR
     * error without calling the repository.
     */
    fun handleTransactionSuccess(result: TransactionResult.TransactionSuccess) {
        val transactionId = result.transaction.transactionId
            ?: return events().setValue(Event(TransactionState.Error(ErrorCode.UNKNOWN_ERROR.toLtError())))

        viewModelScope.launch {
            // Each value the confirm flow emits posts Closed and then tries the callback URL; a
            // failure goes through handleErrors to onError instead.
            handleErrors(transactionsRepository.confirm(result.credential.otp, transactionId)).collect {
                events().setValue(Event(TransactionState.Closed))
                handleCallbackUrl(result.transaction.callbackUrl)
            }
        }
    }

    /**
     * Mirrors handleTransactionSuccess, but rejects the transaction and reports Cancelled.
     */
    fun handleSuccessResult(result: TransactionResult.TransactionRejected) {
        val transactionId = result.transaction.transactionId
            ?: return events().setValue(Event(TransactionState.Error(ErrorCode.UNKNOWN_ERROR.toLtError())))

        viewModelScope.launch {
            handleErrors(transactionsRepository.reject(result.credential.otp, transactionId)).collect {
                events().setValue(Event(TransactionState.Cancelled))
                handleCallbackUrl(result.transaction.callbackUrl)
            }
        }
    }

    /**
     * Registers receivers and starts collectors, which onCleared expects to undo. Step0 is posted
     * before the first computed step.
     */
    fun startObserving() {
        events().postValue(Event(TransactionState.Step.Step0))

        updateTransactionState()

        LocalBroadcastManager.getInstance(context.applicationContext).registerReceiver(
            transactionReceiver,
            transactionReceiver.intentFilter
        )

        LocalBroadcastManager.getInstance(context.applicationContext).registerReceiver(
            bleReceiver,
            bleReceiver.intentFilter
        )

        viewModelScope.launch {
            // Merges both sources, and debounce(100) turns a burst of emissions into one step
            // update; map { } drops the values since only the timing matters.
            merge(
                transactionsRepository.shortTransactions.onEach { list ->
                    withContext(backgroundDispatcher) {
                        // BLE transactions stay out of the visible list and count; they are
                        // handled through the extended flow.
                        list.filter { BusinessTransactionType.parse(it.type) != BusinessTransactionType.BLE }.map {
                            TransactionCellModel(it)
                        }
                    }.also {
                        updateTransactionListState(it)
                    }

                    // Filled after updateTransactionListState, so the candidates lag the visible
                    // list within one emission.
                    autoLaunchCandidates = withContext(backgroundDispatcher) {
                        list.map {
                            TransactionCellModel(it)
                        }
                    }
                },

                transactionsRepository.extendedTransactions.onEach { value ->
                    updateBleTransactionState(value)
                }
            ).debounce(100L).map { }.collect {
                Logger.debug(StringDecoder.decode(2968))
                updateTransactionState()
            }
        }

        viewModelScope.launch {
            // Keeps the config flow collected while the scope lives; its values are ignored here.
            spViewModel.stateFlow.collect { }
        }
    }

    /** A failing repository call shows its error and ends. */
    private fun <T> handleErrors(flow: Flow<T>): Flow<T> = flow.catch { e ->
        onError(((e as? LtApiResponseException)?.response as? ApiResult.Failure<*>)?.error ?: ApiResult.Error.Default)
    }

    /**
     * Clears the loading flag before posting the error so the view does not stay busy.
     */
    override fun onError(ltError: LTError) {
        loadingState.setValue(false)
        events().setValue(Event(TransactionState.Error(ltError)))
    }

    /**
     * Success confirms, rejection rejects, and cancellation only re-reads local data; other result
     * kinds are ignored.
     */
    override fun onTransactionResult(fragment: Fragment, transactionResult: TransactionResult) {
        when(transactionResult) {
            is TransactionResult.TransactionSuccess -> {
                handleTransactionSuccess(transactionResult)
            }
            is TransactionResult.TransactionRejected -> {
                handleSuccessResult(transactionResult)
            }
            is TransactionResult.TransactionCancelled -> {
                refreshTransactions()
            }
            else -> {
            }
        }
    }

    override fun onDialogResult(fragment: Fragment, result: DialogResult) {
        when (result) {
            // A cancelled or failed dialog returns the screen to Idle, while success shows
            // Loading.
            DialogResult.Cancel, DialogResult.Error -> {
                events().setValue(Event(TransactionState.Idle))
            }
            DialogResult.Success -> {
                events().setValue(Event(TransactionState.Loading))
            }
        }
    }

    /**
     * Unregisters the receivers from startObserving and clears the countdown and config models
     * this view model drives.
     */
    override fun onCleared() {
        LocalBroadcastManager.getInstance(context.applicationContext).unregisterReceiver(transactionReceiver)
        LocalBroadcastManager.getInstance(context.applicationContext).unregisterReceiver(bleReceiver)

        countDownModel.onCleared()
        spViewModel.onCleared()
        super.onCleared()
    }

    fun selectTransaction(transactionCellModel: TransactionCellModel) {
        // Selecting an expired cell refreshes the local list instead of navigating.
        if (transactionCellModel.getInfo().isExpired) {
            refreshTransactions()
        } else {
            navigationEvents.value = TransactionPending(transactionCellModel)
        }
    }

    fun onBackupCompleted() {
        backupViewModel.onTransactionConfirmed()
        updateTransactionState()
    }

    fun onCancelTransaction() {
        eventTracker.trackEvent(AnalyticsEvents.ExtendedTransactionEvents.extendedTransactionShown())
        events().setValue(Event(TransactionState.Done))
    }

    /**
     * Reads local data only; new values reach the screen through the shortTransactions collector.
     */
    fun refreshTransactions() {
        viewModelScope.launch {
            transactionsRepository.refreshLocalData()
        }
    }

    /**
     * Only the broadcast receivers pass true; other callers reload without auto-launch.
     */
    fun reloadTransactions(withAutoLaunch: Boolean = false) {
        updateTransactionState()
        notificationViewModel.refresh()
        autoLaunchIfNeeded(withAutoLaunch)
    }

    fun handleCallbackUrl(callbackUrl: String?) {
        // An unparseable or null callback is dropped without tracking or posting anything.
        val uri = UrlSchemeRouter.parseCallback(callbackUrl) ?: return
        eventTracker.trackEvent(AnalyticsEvents.TransactionEvents.transactionCallbackUrlViewed())
        events().setValue(Event(TransactionState.TransactionCallback(uri)))
    }

    fun isSessionActive(): Boolean {
        // Date.after is strict, so the session still counts as active at the exact expiration
        // instant.
        val isExpired = Date().after(userPrefs.sessionExpirationDate)
        return !isExpired
    }

    // Opens the newest transaction when it differs from the previous one and is either
    // a BLE transaction or the only candidate while auto-launch is requested and observed.
    suspend fun launchLatestTransaction(autoLaunch: Boolean, previousTxId: String?) {
        // Waits for a list that stays unchanged for 100 ms, takes that single list, and looks only
        // at its first item.
        transactionsRepository.shortTransactions.debounce(100L).take(1).map { list ->
            list.firstOrNull()
        }.collect { txInfo ->
            txInfo?.let {
                val currentTxId = it.transactionId
                // Ids compare ignoring case. Example: previous "abc" and current "ABC" count as
                // the same transaction, so nothing opens.
                if (!currentTxId.equals(previousTxId, true)
                    && (
                            BusinessTransactionType.parse(it.type) == BusinessTransactionType.BLE
                            || (
                                autoLaunch
                                && autoLaunchCandidates.size == 1
                                && navigationEvents.hasActiveObservers()
                                && navigationEvents.hasObservers()
                        )
                    )
                ) {
                    selectTransaction(
                        TransactionCellModel(it)
                    )
                }
            }
        }
    }

    /**
     * Runs only for an activated Digipass whose stored activation state differs from the table
     * entry.
     */
    fun autoLaunchIfNeeded(withAutoLaunch: Boolean) {
        if (DigipassUtils.isActivated(digipassProperties)
            && secureStorage.activationState() != StringTable.get(10406)) {

            // Skips when a running check already holds the lock.
            if (autoLaunchLock.isLocked) return

            viewModelScope.launch {
                // Captured before the network refresh, so a transaction arriving during the
                // refresh is seen as new.
                val previousTxId = autoLaunchCandidates.firstOrNull()?.getInfo()?.transactionId

                autoLaunchLock.withLock {
                    Logger.debug(StringDecoder.decode(20622))
                    // Waits 300 ms inside the lock before tracking and fetching.
                    delay(300L)
                    eventTracker.trackEvent(AnalyticsEvents.TransactionEvents.fetchTransactionList())
                    // Drains the refresh flow. On failure, onError posts the error and the flow
                    // ends without throwing, so the launch check below still runs.
                    handleErrors(transactionsRepository.refreshNetworkData()).collect()
                }

                // Runs after the lock is released, so a new check can start while this one waits
                // for the list.
                launchLatestTransaction(withAutoLaunch, previousTxId)
            }
        }
    }

    fun enableAutoLaunch() {
        // Sets the shared flag for every instance, then recomputes so a Step6 screen can move on.
        autoLaunchEnabled = true
        updateTransactionState()
    }
}
