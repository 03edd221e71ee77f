/*
 * Runs a screen that shows one transaction and lets the user approve or reject it, publishing each
 * outcome on events as a UiEvent. startTransaction must come first: it stores the details,
 * rejection mode and integration, and if the device is activated it launches setup. setup loads
 * the SP details, decodes the payload into transactionData, starts or stops the countdown and
 * fills the date texts. Accepting or rejecting goes through authenticateAndSignPayload, which gets
 * a user secret from the authentication manager and has the transaction handler sign the payload.
 * Most methods read the lateinit transactionDetails, so calling them before startTransaction
 * fails.
 */
package com.sydaren.mobile.ui.transaction

import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.sydaren.mobile.error.InternalAppError
import com.sydaren.mobile.error.exceptions.PasscodeCodeException
import com.sydaren.mobile.error.exceptions.SDKLocalizedException
import com.sydaren.mobile.impl.AppError
import com.sydaren.mobile.impl.CountDownModel
import com.sydaren.mobile.impl.DateFormatFactory
import com.sydaren.mobile.impl.DigipassUtils
import com.sydaren.mobile.impl.Event
import com.sydaren.mobile.impl.EventLiveData
import com.sydaren.mobile.impl.LocationInfo
import com.sydaren.mobile.impl.LocationListener
import com.sydaren.mobile.impl.Logger
import com.sydaren.mobile.impl.PincodeMigrationViewModel
import com.sydaren.mobile.impl.Reminder
import com.sydaren.mobile.impl.Resource
import com.sydaren.mobile.impl.ResponseSource
import com.sydaren.mobile.impl.TransactionHandler
import com.sydaren.mobile.impl.TransactionsRepository
import com.sydaren.mobile.impl.UserPrefs
import com.sydaren.mobile.location.LocationHandler
import com.sydaren.mobile.mvvm.LoadingViewModel
import com.sydaren.mobile.transaction.model.TransactionInfoSign as TransactionDetails
import com.sydaren.mobile.ui.spdetails.TransactionSPViewModel
import com.sydaren.mobile.vasco.model.Transaction
import com.sydaren.mobile.vasco.storage.SecureStorage
import com.sydaren.mobile.vasco.storage.isAssociationInCompleteMode
import com.sydaren.mobile.vasco.transaction.TransactionIdentityAuthenticationManager
import java.text.DateFormat
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import l.B

/**
 * spViewModel, countDownModel and pincodeMigrationModel are public so the screen can bind to them;
 * onCleared clears the first two.
 */
class TransactionViewModel @Inject constructor(
    private val secureStorage: SecureStorage,
    private val digipassProperties: ResponseSource,
    private val transactionHandler: TransactionHandler,
    private val authenticationManager: TransactionIdentityAuthenticationManager,
    private val userPrefs: UserPrefs,
    private val locationHandler: LocationHandler,

    private val transactionsRepository: TransactionsRepository,

    val spViewModel: TransactionSPViewModel,
    val countDownModel: CountDownModel,
    val pincodeMigrationModel: PincodeMigrationViewModel,
    val backgroundDispatcher: CoroutineDispatcher,

    ) : LoadingViewModel<Resource<TransactionViewModel.UiEvent>>(), LocationListener {

    private var loading: Boolean = false

    val progressVisible = EventLiveData(false)

    /**
     * Set by loadContext only when decoding succeeds; on failure it keeps whatever value it had.
     */
    val transactionData = EventLiveData<Transaction>()
    /**
     * loadContext replaces this with the formatted creation timestamp, or the fallback text when
     * there is no creation date.
     */
    val dateText = EventLiveData(B.a(36051))
    /**
     * Set to true by loadContext, and only for Extended integration.
     */
    val extendedInfoVisible = EventLiveData(false)

    /**
     * Holds the formatted expiration date, filled only for Extended integration.
     */
    val secondaryDateText = EventLiveData(B.a(36051))

    /**
     * loadContext seeds this with isExpired; after that the countdown observer sets it to true
     * once the countdown stops, unless remainingSeconds is -1.
     */
    val autoApproved = EventLiveData(false)

    /**
     * Set by postError and cleared by each startTransaction; while it is true, setup skips the
     * intro tutorial.
     */
    private var transactionBlocked = false

    private var integration: Integration = Integration.Normal

    enum class Integration { Normal, Extended }

    enum class UserInputType {
        CONFIRM, REJECT
    }

    /**
     * Registered in init before any details exist, hence the isInitialized guard. Example: with
     * remainingSeconds 30, the countdown ending sends isRunning false, so autoApproved becomes
     * true; with -1 it stays false.
     */
    private val countDownModelProgressObserver = Observer<Boolean> { isRunning ->
        if (::transactionDetails.isInitialized) {
            if (transactionDetails.remainingSeconds == -1) {
                autoApproved.value = false
            } else {
                autoApproved.value = !isRunning
            }
        }
    }

    init {

        countDownModel.isRunning().observeForever(countDownModelProgressObserver)

        transactionsRepository.processingStateFlowValue.mapToLocalLoader()
    }

    private lateinit var transactionDetails: TransactionDetails
    /**
     * Both the Digipass activation check and the association's complete mode are required;
     * otherwise startTransaction posts NOT_ACTIVATED and skips setup.
     */
    private fun isActivated(): Boolean {
        return DigipassUtils.isActivated(digipassProperties) &&
                secureStorage.isAssociationInCompleteMode
    }

    fun startTransaction(
        details: TransactionDetails,
        mode: TransactionRejectionMode,
        integration: Integration,
    ) {
        // Each new transaction starts unblocked, so an error from an earlier one does not suppress
        // the intro.
        transactionBlocked = false

        this.integration = integration

        // Removing and then re-adding the observer makes LiveData deliver the current running
        // state to it again, now evaluated against the new transactionDetails.
        countDownModel.isRunning().removeObserver(countDownModelProgressObserver)

        rejectionMode = mode
        transactionDetails = details
        countDownModel.isRunning().observeForever(countDownModelProgressObserver)
        if (isActivated()) {
            // Idle is emitted before setup, so retryIfLoading can tell that no decision has been
            // made yet.
            events.value = Event.create(UiEvent.Idle)
            pincodeMigrationModel.refresh()
            spViewModel.reload()
            locationHandler.addListener(this)
            setup()
        } else {
            postError(InternalAppError.NOT_ACTIVATED)
        }
    }

    /**
     * Emits ShowTutorial; setup calls it only while the intro flag in userPrefs is unset.
     */
    fun postLoading() {
        events.value = Event.create(UiEvent.ShowTutorial)
    }

    /**
     * Only NOT_AUTHENTICATED lets a rejection finish without authentication and signing.
     */
    var rejectionMode: TransactionRejectionMode = TransactionRejectionMode.NOT_AUTHENTICATED
        private set

    /**
     * An expired transaction finishes with no signature; otherwise the user must authenticate and
     * the payload is signed as a confirmation.
     */
    fun acceptTransaction(fragment: Fragment) {
        viewModelScope.launch {
            if (transactionDetails.isExpired) {
                postTransaction()
            } else {
                authenticateAndSignPayload(
                    fragment,
                    UserInputType.CONFIRM
                )
            }
        }
    }

    /**
     * Signing happens only when the transaction is not expired and the mode is not
     * NOT_AUTHENTICATED; for example, with NOT_AUTHENTICATED it emits Finish at once.
     */
    fun rejectTransaction(fragment: Fragment) {
        viewModelScope.launch {
            if (!transactionDetails.isExpired && rejectionMode != TransactionRejectionMode.NOT_AUTHENTICATED) {
                authenticateAndSignPayload(fragment, UserInputType.REJECT)
            } else {
                postTransaction()
            }
        }
    }

    private fun authenticateAndSignPayload(
        fragment: Fragment,
        userInputType: UserInputType,
    ) {

        authenticationManager.authenticate(fragment,
            object :
                TransactionIdentityAuthenticationManager.IdentityCheckCallback {
                // Cancelling emits nothing, so events keeps its previous value, such as Idle, and
                // retryIfLoading can still finish the transaction.
                override fun onCancelled() {
                }

                // A passcode error goes to the host as an event and, unlike onError, does not set
                // transactionBlocked.
                override fun onPasscodeError(e: PasscodeCodeException) {
                    events.value = Event.create(UiEvent.PasscodeError(e))
                }

                override fun onAuthenticated(
                    mode: TransactionIdentityAuthenticationManager.IdentityCheckMode,
                    userSecret: ByteArray
                ) {
                    viewModelScope.launchLoading {

                        // The third argument is true only when the user passed a biometric check.
                        transactionHandler.signTransaction(
                            transactionDetails.transactionPayload,
                            userSecret,
                            mode == TransactionIdentityAuthenticationManager.IdentityCheckMode.BIOMETRY
                        ).onSuccess { s ->
                            when (userInputType) {
                                // The signature returned by signTransaction becomes first and the
                                // details become second.
                                UserInputType.CONFIRM -> {
                                    events.value =
                                        Event.create(UiEvent.Approve(s, transactionDetails))
                                }

                                UserInputType.REJECT -> {
                                    events.value =
                                        Event.create(UiEvent.Reject(s, transactionDetails))
                                }
                            }
                        }.onFailure { e ->
                            Logger.tree.e(e)
                            // A signing failure is wrapped, then posted through postError, which
                            // also marks the transaction blocked.
                            postError(
                                SDKLocalizedException.wrap(
                                    e
                                )
                            )
                        }
                    }
                }


                override fun onError(error: AppError) {
                    postError(error)
                }

            }, Reminder.Enabled(true))
    }

    /**
     * Ends the screen with the details but no signature; accept and reject use this when no
     * signing is needed.
     */
    fun postTransaction() {
        events.value = Event.create(UiEvent.Finish(transactionDetails))
    }

    /**
     * Finishes only if the latest event is still Idle; after a tutorial, an error or a signature
     * it does nothing.
     */
    fun retryIfLoading() {
        if (events.value?.data == UiEvent.Idle) {
            postTransaction()
        }
    }


    /**
     * observeForever is not bound to a lifecycle, so the observer must be removed here or it keeps
     * this view model reachable after it is cleared.
     */
    @CallSuper
    override fun onCleared() {
        countDownModel.onCleared()
        spViewModel.onCleared()
        countDownModel.isRunning().removeObserver(countDownModelProgressObserver)
        super.onCleared()
    }

    override fun shouldDelayHide(): Boolean {
        return loading
    }

    override fun onStateChanged(info: LocationInfo) {

    }

    suspend fun loadContext() {

        // On a decoding failure the error is logged and posted, which blocks the intro, and
        // getOrNull yields null so transactionData is left as it was.
        val transaction = transactionHandler.decodeTransaction(transactionDetails.transactionPayload).onFailure { e ->
            Logger.tree.e(e, B.a(36063))
            postError(
                SDKLocalizedException.wrap(e)
            )
        }.getOrNull()

        transaction?.let {
            transactionData.value = it
        }

        autoApproved.value = transactionDetails.isExpired

        val countDownSeconds = transactionDetails.remainingSeconds
        val countDownDuration = transactionDetails.validityDuration
        // Both values must be positive: remainingSeconds 45 with validityDuration 120 starts the
        // countdown, while 0 or -1 for either value stops it.
        if (countDownSeconds > 0 && countDownDuration > 0) {
            countDownModel.start(countDownSeconds, countDownDuration)
        } else {
            countDownModel.stop()
        }

        val fallbackText = B.a(36065)

        dateText.value = transactionDetails.creationDate?.let {
            DateFormatFactory.timestampFormat(
                DateFormat::class
            ).format(
                it
            )
        } ?: fallbackText

        // Only Extended integration shows the expiration date and the extended info.
        if (integration == Integration.Extended) {
        secondaryDateText.value = transactionDetails.expirationDate?.let {
            DateFormatFactory.create(
                DateFormat::class
            ).format(
                it
            )
        } ?: fallbackText

        extendedInfoVisible.value = true
        }
    }

    fun loadSpDetails() {
        spViewModel.startLoading(transactionDetails.spId)
    }

    /**
     * The intro shows only for Normal integration when loadContext posted no error and the intro
     * was never shown; the flag is saved before the event is emitted, so the tutorial appears
     * once.
     */
    fun setup() {
        viewModelScope.launch {
            // Loading SP details, loading the context and the intro check all run in sequence on
            // the main thread, where the screen's values are set; the handler reads the message in
            // the background.
            run {
                loadSpDetails()
                loadContext()
                if (integration == Integration.Normal) {
                    if (!transactionBlocked) {
                        if (!userPrefs.isIntroDisplayed()) {
                            userPrefs.setIntroDisplayed(true)
                            postLoading()
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads transactionDetails, so it needs startTransaction to have assigned the details first;
     * setting transactionBlocked first keeps setup from showing the intro after this error.
     */
    fun postError(error: AppError) {
        transactionBlocked = true
        events.value = Event.create(UiEvent.Error(error, transactionDetails))
    }

    /**
     * What the screen does next with the transaction: nothing yet, show the tutorial, hand a passcode
     * error to its host, or end with a signature ([first]) or an error, for the transaction ([second]).
     */
    sealed class UiEvent {
        /**
         * Emitted by startTransaction once activation succeeds; retryIfLoading finishes only while
         * this is the latest event.
         */
        object Idle : UiEvent()

        object ShowTutorial : UiEvent()

        class PasscodeError(val value: PasscodeCodeException) : UiEvent()

        class Approve(val first: String, val second: TransactionDetails) : UiEvent()

        class Reject(val first: String, val second: TransactionDetails) : UiEvent()

        /**
         * Emitted by postTransaction; carries no signature, unlike Approve and Reject.
         */
        class Finish(val value: TransactionDetails) : UiEvent()

        class Error(val first: AppError, val second: TransactionDetails) : UiEvent()
    }
}
