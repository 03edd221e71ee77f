/*
 * Runs the transaction home screen: it turns the repository's pending and extended transaction
 * flows into a selectable cell list and a history list, and derives one screen state from them.
 * setup must run first; it posts Loading, registers the local broadcast receiver and starts
 * collecting both flows, and onCleared undoes the receiver and the child models. reloadState picks
 * the screen state in a fixed priority from time shift, cells, notification registration, session
 * expiry, backup, pincode migration and history. Network fetches are serialized through
 * fetchMutex, and a broadcast notification triggers a fetch that may auto-open a newly arrived
 * transaction. Confirm and reject results coming back from a fragment are sent to the repository
 * and handled by dedicated collectors.
 */
package com.sydaren.mobile.ui.fragments.main.transaction

import android.content.Context
import android.content.Intent
import androidx.databinding.ObservableInt
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.sydaren.mobile.api.core.AuthenticatedApi
import com.sydaren.mobile.api.core.model.LTErrorManuallyThrown
import com.sydaren.mobile.api.core.model.LocalTimeShiftedStatus
import com.sydaren.mobile.api.generated.models.LTEnumNotificationCategory
import com.sydaren.mobile.api.generated.models.LTError
import androidx.annotation.CallSuper
import com.sydaren.mobile.impl.AnalyticsEvents
import com.sydaren.mobile.impl.ApiResult
import kotlinx.coroutines.CoroutineDispatcher
import com.sydaren.mobile.impl.BackupViewModel
import com.sydaren.mobile.impl.CountDownModel
import com.sydaren.mobile.impl.DateFormatFactory
import com.sydaren.mobile.impl.DigipassUtils
import com.sydaren.mobile.impl.Event
import com.sydaren.mobile.impl.EventLiveData
import com.sydaren.mobile.impl.EventTracker
import com.sydaren.mobile.impl.FragmentTransactionListener
import com.sydaren.mobile.impl.LTApiConfiguration
import com.sydaren.mobile.impl.Logger
import com.sydaren.mobile.impl.NotificationChannelManager
import com.sydaren.mobile.impl.PincodeMigrationViewModel
import com.sydaren.mobile.impl.PreferenceFactory
import com.sydaren.mobile.impl.ResponseSource
import com.sydaren.mobile.impl.TransactionCellModel
import com.sydaren.mobile.impl.TransactionHomeState
import com.sydaren.mobile.impl.TransactionResult
import com.sydaren.mobile.impl.TransactionsRepository
import com.sydaren.mobile.impl.UserPrefs
import com.sydaren.mobile.messaging.service.MessagingService
import com.sydaren.mobile.mvvm.LoadingAPIViewModel
import com.sydaren.mobile.ui.spdetails.TransactionSPViewModel
import com.sydaren.mobile.ui.transaction.TransactionInfo
import com.sydaren.mobile.utils.propertydelegate.BroadcastReceiverActionDelegate
import com.sydaren.mobile.vasco.storage.SecureStorage
import com.sydaren.mobile.vasco.storage.userSubscribedToNotification
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.DateFormat
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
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
import l.B
import strings.BaseApplication

/**
 * Drives the transaction home screen. The screen state in events is always recomputed by
 * reloadState from cells, transactions, the registration flag and the session.
 */
@HiltViewModel
class TransactionHomeModel
/**
 * Hilt supplies every dependency; backgroundDispatcher is used only to map pending transactions
 * into cell models off the collecting context.
 */
@Inject constructor(
    context: BaseApplication,
    private val ltAuthenticatedAPI: AuthenticatedApi,
    private val transactionsRepository: TransactionsRepository,
    private val ltApiConfiguration: LTApiConfiguration,
    private val secureStorage: SecureStorage,
    private val eventTracker: EventTracker,
    private val digipassProperties: ResponseSource,
    private val userPrefs: UserPrefs,
    val backupViewModel: BackupViewModel,
    val countDownModel: CountDownModel,
    val spViewModel: TransactionSPViewModel,
    private val pincodeMigrationModel: PincodeMigrationViewModel,
    val backgroundDispatcher: CoroutineDispatcher
) : LoadingAPIViewModel<Event<out TransactionHomeState>>(context), FragmentTransactionListener {

    //region LiveData exposed to Views
    val dateLabel = EventLiveData(B.a(32524))
    // Kept equal to transactions.size by setTransactionList so bindings can show the count without
    // reading the list.
    var transactionCount = ObservableInt(0)
    // History from extendedTransactions; when non-empty and no higher-priority state applies,
    // reloadState shows the List screen instead of Empty.
    var transactions = emptyList<TransactionInfo>()

    // Re-emitted on every reloadState from the secure storage subscription flag, even if
    // unchanged.
    val notificationsRegistered = EventLiveData<Boolean>()
    // Only offerCellSelection emits this, and only for cells that are not expired.
    val cellSelection = EventLiveData<CellSelection>()
    //endregion

    /**
     * --- Cells info ---
     */
    var selectedCell = EventLiveData<TransactionCellModel?>()
    // Kept equal to cells.size by setCellList.
    var cellCount = ObservableInt(0)
    // Pending transactions; while non-empty the Cells screen wins over every state except Shifted.
    var cells = emptyList<TransactionCellModel>()

    //region Notifications
    val broadcastNotificationReceiver by BroadcastReceiverActionDelegate(B.a(32525)) { _: Context, _: Intent ->
        refreshTransactions(true)
    }
    // The lock covers only the network refresh; auto-launch runs after it is released.
    val fetchMutex = Mutex() // Ensures fetch call is not executed when already ongoing
    //endregion

    fun onResume() {
        // Registration, session expiry and backup status can change while the screen is hidden, so
        // the state is recomputed on each resume.
        reloadState()
    }

    // Loading is posted before reloadState because reloadState posts its own state later from a
    // launched coroutine, so observers see Loading first and the computed screen after it.
    fun setup() {
        // Reset state
        events.postValue(Event(TransactionHomeState.Screen.Loading))
        // Activate screens according to the current state
        reloadState()

        // Add local notifications receiver
        LocalBroadcastManager.getInstance(appContext.applicationContext)
            .registerReceiver(broadcastNotificationReceiver, broadcastNotificationReceiver.intentFilter)

        // Listening for pending transactions and transaction history changes
        viewModelScope.launch {
            // Each pending-transactions emission replaces the cell list. TransactionCellModel mapping runs on
            // backgroundDispatcher, and setCellList runs back on the collecting context.
            val normalFlow = transactionsRepository.shortTransactions.onEach {
                // The mapped list is built off the collecting context, then setCellList replaces
                // cells, selection, count and countdown together.
                setCellList(withContext(backgroundDispatcher) { it.map { info -> TransactionCellModel(info) } })
            }
            val extendedFlow = transactionsRepository.extendedTransactions.onEach {
                setTransactionList(it)
            }
            // Emissions from both flows arriving within 100 ms of each other collapse into a
            // single Unit for SetupStateCollector, so a refresh that updates both lists produces
            // one notification.
            merge(normalFlow, extendedFlow).debounce(100).map { Unit }
                .collect(SetupStateCollector(this@TransactionHomeModel))
        }

        // Setup Notification channel on app start up
        if (secureStorage.userSubscribedToNotification) {
            // Users not yet subscribed get the channels later, in userAskedForNotification after
            // granting permission.
            NotificationChannelManager.createChannels(appContext)
        }
    }

    // Replaces the history and refreshes its label and count; reloadState is not called here.
    fun setTransactionList(list: List<TransactionInfo>) {
        transactions = list
        // Date label
        dateLabel.value = list.firstOrNull()?.creationDate?.let { DateFormatFactory.create(DateFormat::class).format(it) } ?: B.a(32537)
        transactionCount.set(list.size)
    }

    // The first cell becomes the selection and drives the countdown and the service provider
    // details; an empty list clears the selection, stops the countdown and passes a null spId.
    fun setCellList(list: List<TransactionCellModel>) {
        cells = list
        // Set the cell as first cell by default
        val defaultCell = list.firstOrNull()
        this.selectedCell.value = defaultCell
        cellCount.set(list.size)

        // Update count down model
        if (defaultCell != null) {
            // For example, a cell with 45 remaining seconds out of a 120 second frame starts the
            // countdown at 45 against a total of 120.
            countDownModel.start(defaultCell.getInfo().remainingSeconds, defaultCell.getInfo().originalAvailableTimeFrameInSeconds)
        } else {
            countDownModel.stop()
        }

        spViewModel.startLoading(defaultCell?.getInfo()?.spId)
    }

    /**
     * Callback on notification permission response
     * On ACCEPT, register a new Firebase token to the back-end
     */
    fun userAskedForNotification(isAuthorized: Boolean) {
        // A declined permission changes nothing: no loading indicator and no token request.
        if (!isAuthorized) {
            return
        }
        NotificationChannelManager.createChannels(appContext)

        // Turned off again by showError or by the failure paths in requestFirebaseToken and its
        // listener wrapper.
        loadingState.value = true
        requestFirebaseToken { registerNotifications(it) }
    }

    fun suppressAutoLaunch() {
        // The flag lives in the companion object, so it stays set for the whole process and for
        // later instances of this model; reloadState then no longer picks Shifted.
        autoLaunchSuppressed = true
        reloadState()
    }

    fun showBlockedState() {
        // Blocked is set synchronously, then reloadState posts the computed screen state after it.
        events.value = Event(TransactionHomeState.Blocked)
        reloadState()
    }

    fun offerCellSelection(cellModel: TransactionCellModel) {
        // Tapping an expired cell asks the repository to re-check expiry instead of opening it.
        if (cellModel.getInfo().isExpired) {
            verifyExpired()
            return
        }
        cellSelection.value = CellSelection(cellModel = cellModel)
    }

    @CallSuper
    override fun onCleared() {
        // Matches the registration made in setup; super is called last, as @CallSuper requires.
        LocalBroadcastManager.getInstance(appContext.applicationContext).unregisterReceiver(broadcastNotificationReceiver)
        countDownModel.onCleared()
        spViewModel.onCleared()
        super.onCleared()
    }

    // Any other result is ignored.
    override fun onTransactionResult(fragment: Fragment, transactionResult: TransactionResult) {
        // Cancelling triggers an expiry check, because the transaction may have timed out while
        // open.
        when (transactionResult) {
            is TransactionResult.TransactionSuccess -> confirmTransaction(transactionResult)
            is TransactionResult.TransactionRejected -> rejectTransaction(transactionResult)
            is TransactionResult.TransactionCancelled -> verifyExpired()
            else -> Unit
        }
    }

    fun resetBackup() {
        backupViewModel.resetBackup()
        // Recomputes the state so the Backup screen is re-evaluated after the reset.
        reloadState()
    }

    fun showEmptyState() {
        // Sets Empty directly without consulting cells or transactions.
        events.value = Event(TransactionHomeState.Empty)
    }

    /**
     * This helper function is used to track the transaction view
     */
    fun trackTransactionsView() {
        eventTracker.track(AnalyticsEvents.GeneralEvents.homeViewed())
        // A Tracked event follows the analytics call so observers can tell that tracking happened.
        events.value = Event(TransactionHomeState.Tracked)
    }

    /**
     * Lets the repository check the transactions for expiry
     */
    fun verifyExpired() {
        viewModelScope.launch {
            // Any change reaches the screen through shortTransactions, which setup is collecting.
            transactionsRepository.refreshLocalData()
        }
    }

    // The checks run in order and the first match wins, so their order is the rule. Example: not
    // registered with a valid session gives Expired before backup is checked; not registered with
    // an expired session and a backup due gives Backup; registered with no cells, no backup, no
    // migration and an empty history gives Empty.
    fun reloadState() {
        viewModelScope.launch(Dispatchers.Main) {
            val session = ltApiConfiguration.networkSession
            val registered = secureStorage.userSubscribedToNotification
            notificationsRegistered.value = registered
            eventTracker.setUserProperty(PreferenceFactory.subscriptionEnabled(registered))

            events.postValue(Event(

                // When time is shifted, this screen is shown as long as auto launch is not suppressed
                if (session.timeShiftedStatus == LocalTimeShiftedStatus.SHIFTED && !isAutoLaunchSuppressed) {
                    TransactionHomeState.Screen.Shifted
                } else if (cells.isNotEmpty()) {
                    TransactionHomeState.Screen.Cells
                } else if (!registered && isSessionValid()) {
                    TransactionHomeState.Screen.Expired
                } else if (backupViewModel.shouldBackup()) {
                    TransactionHomeState.Screen.Backup
                } else if (!registered) {
                    TransactionHomeState.Screen.Expired
                } else if (pincodeMigrationModel.isMigrationPending()) {
                    TransactionHomeState.Screen.Pending
                } else if (transactions.isNotEmpty()) {
                    TransactionHomeState.Screen.List
                } else {
                    TransactionHomeState.Screen.Empty
                }
            ))
        }
    }

    /**
     * Fetch currently available transactions and optionally open a new transaction automatically
     */
    fun refreshTransactions(withAutoLaunch: Boolean = false) {
        // Migration status is refreshed before fetching, so the next reloadState sees it.
        pincodeMigrationModel.refresh()
        fetchTransactionList(withAutoLaunch)
    }

    private fun isSessionValid(): Boolean {
        // Valid until the current time passes the expiration date; a time exactly equal to it
        // still counts as valid.
        return !Date().after(userPrefs.sessionExpirationDate)
    }

    /**
     * Fetch the transaction list when the digipass is available and the storage is not blocked,
     * then optionally open a newly received transaction automatically
     */
    fun fetchTransactionList(withAutoLaunch: Boolean) {

        // Fetching needs an activated digipass and a blockingState of zero; otherwise the call
        // does nothing.
        if (!DigipassUtils.isActivated(digipassProperties) || userPrefs.blockingState != 0) {
            return
        }
        // prevent double-launches
        if (fetchMutex.isLocked) {
            // A call made while a fetch is in progress is dropped rather than queued, so its
            // withAutoLaunch request is lost.
            return
        }

        viewModelScope.launch {
            // Captured before the refresh so auto-launch can tell whether the first pending
            // transaction is new.
            val previousTxId = cells.firstOrNull()?.getInfo()?.transactionId
            fetchMutex.withLock {
                Logger.debug(B.a(5501))
                // The 300 ms wait happens while holding the lock, so calls arriving during it are
                // dropped as well.
                delay(300)

                eventTracker.track(AnalyticsEvents.TransactionEvents.fetchTransactionList())
                // collect() with no action runs the flow to completion, so auto-launch begins only
                // after the refresh has finished.
                transactionsRepository.refreshNetworkData().handleLTApi().collect()
            }
            if (withAutoLaunch) {
                openWithAutoLaunch(previousTxId)
            }
        }
    }

    /**
     * Opens the first pending transaction when it differs from [previousTxId] and it is the only cell
     */
    private suspend fun openWithAutoLaunch(previousTxId: String?) {
        // Waits for the first emission after a 100 ms quiet period and hands its first
        // transaction, or null when the list is empty, to AutoLaunchCollector.
        transactionsRepository.shortTransactions.debounce(100).take(1)
            .map { it.firstOrNull() }
            .collect(AutoLaunchCollector(previousTxId = previousTxId, model = this@TransactionHomeModel))
    }

    /**
     * Registers the Firebase token for all notification categories on the back-end
     */
    private fun registerNotifications(firebaseToken: String) {
        launchLoading(ltAuthenticatedAPI) {
            // The token is registered for every value of LTEnumNotificationCategory at once.
            when (val result = ltAuthenticatedAPI.updateNotificationPreferences(firebaseToken, LTEnumNotificationCategory.values().toList())) {
                !is ApiResult.Success -> {
                    // The stored flag is left untouched on failure, so reloadState still shows the
                    // unregistered state.
                    handleApiResult(result)
                    reloadState()
                }
                else -> {
                    // The flag is written and persisted on the storage dispatcher before
                    // reloadState reads it, so the recomputed state already counts as registered.
                    withContext(secureStorage.dispatcher) {
                        secureStorage.userSubscribedToNotification = true
                        secureStorage.persist()
                    }
                    eventTracker.track(AnalyticsEvents.TransactionEvents.subscribeNotifications(true))
                    reloadState()
                }
            }
        }
    }

    /**
     * [transactionResult] transaction result as received from [BackupFragment]
     */
    private fun rejectTransaction(transactionResult: TransactionResult.TransactionRejected) {
        val transactionId = transactionResult.transaction.transactionId
        if(transactionId == null) {
            // Without an id nothing is sent; an unknown error is shown instead.
            events.value = Event(TransactionHomeState.Error(LTErrorManuallyThrown.UNKNOWN_ERROR.toLtError()))
            return
        }

        viewModelScope.launch {
            // The OTP from the returned credential authorises the reject call.
            transactionsRepository.reject(transactionResult.credential.otp, transactionId).handleLTApi()
                .collect(RejectTransactionCollector(model = this@TransactionHomeModel))
        }
    }

    /**
     * [transactionResult] transaction result as received from [BackupFragment]
     */
    private fun confirmTransaction(transactionResult: TransactionResult.TransactionSuccess) {
        val transactionId = transactionResult.transaction.transactionId
        if(transactionId == null) {
            events.value = Event(TransactionHomeState.Error(LTErrorManuallyThrown.UNKNOWN_ERROR.toLtError()))
            return
        }

        viewModelScope.launch {
            transactionsRepository.confirm(transactionResult.credential.otp, transactionId).handleLTApi().collect(
                ConfirmTransactionCollector(model = this@TransactionHomeModel))
        }
    }

    /**
     * Requests [Firebase Messaging] token for the current user.
     * @property onFirebaseTokenReceived callback triggered when the token
     * request is successful.
     */
    private fun requestFirebaseToken(onFirebaseTokenReceived: (String) -> Unit) {
        try {
            // The token arrives asynchronously, so this catch only handles exceptions thrown while
            // requesting it; exceptions raised inside the listener are handled by the
            // addCompleteListener wrapper.
            FirebaseMessaging.getInstance().token.addCompleteListener { task ->
                if (!task.isSuccessful) {
                    // A failed task that carries no exception ends here without a callback or a
                    // state change.
                    val exception = task.exception ?: return@addCompleteListener
                    Logger.error(task.exception, B.a(32528))
                    // Rethrown so the wrapper turns it into the Failed state.
                    throw exception
                }
                val token = task.result ?: throw RuntimeException(B.a(32529))
                // Topic subscription happens before the token is sent to the back-end.
                MessagingService.subscribeToTopics()
                onFirebaseTokenReceived(token)
            }
        } catch (t: Exception) {
            loadingState.value = false
            events.value = Event(TransactionHomeState.Error(LTErrorManuallyThrown.UNKNOWN_ERROR.toLtError()))
            reloadState()
        }
    }

    /**
     * Adds [onComplete] as completion listener and shows a failure state when it throws.
     */
    private fun Task<String>.addCompleteListener(onComplete: OnCompleteListener<String>): Task<String> {
        // Exceptions from onComplete are caught here: loading is cleared, Failed is emitted and
        // the state is recomputed.
        return addOnCompleteListener { task ->
            try {
                onComplete.onComplete(task)
            } catch (t: Exception) {
                loadingState.value = false
                events.value = Event(TransactionHomeState.Failed)
                reloadState()
            }
        }
    }

    // Unlike the Firebase failure paths, this does not call reloadState, so the error event is the
    // last state emitted.
    override fun showError(error: LTError) {
        loadingState.value = false
        events.value = Event(TransactionHomeState.Error(error))
    }

    /**
     * Cell selection offered to the view
     */
    data class CellSelection(
        val cellModel: TransactionCellModel)

    companion object {
        /**
         * Written only by suppressAutoLaunch and never reset here; reading goes through
         * isAutoLaunchSuppressed.
         */
        private var autoLaunchSuppressed = false
        val isAutoLaunchSuppressed: Boolean
            get() = autoLaunchSuppressed
    }
}
