/*
 * Backs a certificate details screen by watching the stored certificate record for this device's
 * serial number and fetching or signing certificate transactions against ActivationService. The
 * first loaded database emission sets busy and, if no state has been set yet, starts refresh().
 * refresh() fetches a certificate transaction under a one-permit semaphore and publishes it as a
 * PendingSigning with a five-minute expiry. fetchCertFromOtp then takes that pending payload,
 * sends it with the encrypted OTP, and writes the returned record to Realm. That write re-emits
 * through the subscription, which passes a CertificateState.Loaded to state only once
 * certificateFetched is true.
 */
package com.sydaren.mobile.ui.fragments.certificatedetails

import android.content.Context
import androidx.databinding.ObservableBoolean
import com.SydaRenMobile.R
import com.sydaren.mobile.api.model.pendingtransaction.PendingTransaction
import com.sydaren.mobile.impl.ActivationService
import com.sydaren.mobile.impl.ActivationStorage
import com.sydaren.mobile.impl.ActivationStorageUtils
import com.sydaren.mobile.impl.ApiError
import com.sydaren.mobile.impl.AppStorage
import com.sydaren.mobile.impl.BaseViewModel
import com.sydaren.mobile.impl.CertificateRecord
import com.sydaren.mobile.impl.CertificateService
import com.sydaren.mobile.impl.CertificateState
import com.sydaren.mobile.impl.CertificateTransactionFactory
import com.sydaren.mobile.impl.ChangeListener
import com.sydaren.mobile.impl.ConfigRepository
import com.sydaren.mobile.impl.DeviceUtils
import com.sydaren.mobile.impl.Logger
import com.sydaren.mobile.impl.PasscodeMigrationViewModel
import com.sydaren.mobile.impl.PasswordForm
import com.sydaren.mobile.impl.PendingTransactionHolder
import com.sydaren.mobile.impl.RealmProvider
import com.sydaren.mobile.impl.RealmTransactionBuilder
import com.sydaren.mobile.impl.ResultPredicate
import com.sydaren.mobile.impl.ResultSet
import com.sydaren.mobile.impl.SignatureRequest
import com.sydaren.mobile.impl.TransactionTextFactory
import javax.inject.Inject
import com.sydaren.mobile.impl.o3
import com.sydaren.mobile.impl.xd0
import com.sydaren.mobile.persistence.mananger.InstanceIdManager
import com.sydaren.mobile.persistence.realmx.awaitTask
import com.sydaren.mobile.vasco.model.Transaction
import java.util.Date
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import strings.StringDecoder

class Model @Inject constructor(
        private val context: Context,
        private val repository: ActivationService,
        private val certificateService: CertificateService.Parser,
        private val deviceInfo: ConfigRepository,
        private val networkInfo: ActivationStorage,
        passcodeMigrationViewModel: PasscodeMigrationViewModel,
        instanceIdManager: InstanceIdManager,
        realmProvider: RealmProvider,
        secureUtils: AppStorage
) : BaseViewModel<CertificateState>(
        passcodeMigrationViewModel,
        secureUtils,
        deviceInfo,
        instanceIdManager,
        certificateService,
        realmProvider
) {

    /**
     * Set only after a successful sign response and cleared by reset(), so records already stored
     * before a signing in this model are not reported as Loaded.
     */
    private var certificateFetched: Boolean = false

    /**
     * Read once on first use and reused as both the query key and the licence number in requests,
     * so later changes to serialNumber are not seen.
     */
    private val licenceNumber: String by lazy {
        deviceInfo.serialNumber
    }

    val pendingSigning = xd0<PendingSigning>()

    /**
     * Only ever set to true in this class and never cleared, even by reset(), so it marks that the
     * first loaded emission has arrived.
     */
    val busy = ObservableBoolean()

    /**
     * One permit serialises list fetching with reset(); the no-argument fetchCertificateList()
     * returns early while the permit is taken, so overlapping refreshes are dropped rather than
     * queued.
     */
    private val mutex = Semaphore(1)

    private val transactionCache = PasswordForm()

    override fun subscribe() {
        super.subscribe()

        // Records are selected by licenceNumber, and Filter discards emissions whose results are
        // not yet loaded.
        disposables().add(
                realmInstance()
                        .where(CertificateRecord::class.java)
                        .c(StringDecoder.decode(3351), licenceNumber)
                        .g()
                        .asFlowable()
                        .filter(Filter)
                        .subscribe(object : ChangeListener<ResultSet<CertificateRecord>>() {

                            override fun accept(results: ResultSet<CertificateRecord>) {

                                val record: CertificateRecord?

                                if (busy.get()) {
                                    /**
                                     * Until a signing has succeeded, emissions are ignored;
                                     * afterwards the first record is mapped, and an empty result
                                     * passes null.
                                     */
                                    if (certificateFetched) {
                                        record = results.first()
                                        state.m(if (record != null) CertificateState.Loaded(record) else null)
                                    }
                                } else {
                                    // The first emission only marks the model as ready and triggers the initial refresh
                                    busy.set(true)
                                    // A refresh starts only when nothing but Initial or no state
                                    // has been set, so an existing Loaded or failure state is
                                    // kept.
                                    if (state.f() == null || CertificateState.Initial == state.f()) {
                                        refresh()
                                    }
                                }
                            }
                        })
        )
    }

    override fun showDefaultState() {
        state.m(CertificateState.Default)
    }

    fun fetchCertFromOtp(otp: String) {
        // With no pending signing or no payload this returns silently; clearing pendingSigning
        // before the request stops the same transaction from being submitted twice.
        val pendingSigning = pendingSigning.f()?.label?.pendingTransaction ?: return
        val hex = pendingSigning.transactionPayload ?: return

        this.pendingSigning.o(null)

        this.withInstanceId { dorsadexInstanceId -> fetchCertFromOtp(hex, otp, dorsadexInstanceId) }
    }

    fun fetchCertFromOtp(transaction: String, otp: String, dorsadexInstanceId: String) {
        launch(start = CoroutineStart.UNDISPATCHED) {

            // A null from prepareCrypto ends the coroutine without any failure state.
            val cryptoHelper = prepareCrypto(repository, transactionCache) ?: return@launch

            // Only the OTP is encrypted; the transaction hex is sent as received, together with
            // the key.
            val signatureRequest = SignatureRequest(cryptoHelper.key, transaction, cryptoHelper.encrypt(otp), licenceNumber, dorsadexInstanceId)

            val call = repository.sign(signatureRequest)

            collectFlow(call) { response ->

                if (response.isSuccess && response.data != null) {
                    // The flag is set before the write so the Realm change caused by the insert is
                    // forwarded as Loaded.
                    certificateFetched = true
                    val task = RealmTransactionBuilder.create(realmInstance()) { realm -> realm.insertOrUpdate(CertificateTransactionFactory.createRecord(response.data, licenceNumber))}
                    awaitTask(task)
                } else {
                    if (response.error == null) {
                        // A response without success or data but with no error object is turned
                        // into an exception instead of being ignored.
                        throw Exception(StringDecoder.decode(32770))
                    }
                    onFailure(response.error)

                }
            }
        }
    }

    private fun fetchCertificateList(dorsadexInstanceId: String): Job {
        return launch(start = CoroutineStart.UNDISPATCHED) {

            // Suspends while reset() holds the permit.
            mutex.acquire()

            Logger.debug(StringDecoder.decode(41688))

            delay(300)

            val call = repository.fetchCertificates(licenceNumber, dorsadexInstanceId)

            collectFlow(call) { response ->
                if (response.isSuccess && response.data != null) {

                    val data = response.data

                    //Extract Transaction number
                    val transactionNumber = data.transaction ?: throw Exception(StringDecoder.decode(33931))

                    //Extract Instance ID
                    val instanceID = data.instanceId ?: throw Exception(StringDecoder.decode(33931))

                    //Create pending transaction model
                    val now = Date()
                    // 5 * 60 * 1000 = 300000 ms, so the pending transaction expires five minutes
                    // after now.
                    val expiry = Date(now.time + 5 * 60 * 1000)

                    certificateService.parse(data.transaction, object : CertificateService.TransactionListener {

                        override fun onTransaction(transaction: Transaction) {

                            val text = transaction.text
                            // The parsed transaction text is restyled for display before it is
                            // wrapped in the pending signing.
                            text.setAction(context.getString(R.string.certificate_details_transaction_property_action_value))
                            text.setHighlighted(true)
                            text.setStyle(TransactionTextFactory.fromCode('G'))

                            // The holder carries the raw transaction number for resubmission and
                            // the parsed Transaction for display; fetchCertFromOtp later reads
                            // transactionPayload from its pendingTransaction.
                            pendingSigning.o(PendingSigning(
                                    PendingTransactionHolder(
                                            instanceID,
                                            PendingTransaction(
                                                    instanceID,
                                                    now,
                                                    expiry,
                                                    transactionNumber,
                                                    PendingTransaction.TransactionType.NORMAL.value
                                            ),
                                            transaction
                                    ),
                                    StringDecoder.decode(16231)
                            ))
                        }
                    }, object : CertificateService.FailureListener {

                        override fun onFailure(e: Exception) {
                            Logger.error(e, StringDecoder.decode(16245))
                            // Parse failures take the same path as other exceptions and end in a
                            // Failure state.
                            this@Model.onException(e)
                        }
                    })

                } else {
                    if (response.error == null) {
                        throw Exception(StringDecoder.decode(33931))
                    }
                    onFailure(response.error)
                }
            }

            mutex.release()
        }
    }

    private fun fetchCertificateList() {

        // The request is skipped when the device isn't configured, when activation is blocked, or
        // when a fetch or reset already holds the permit.
        if (!DeviceUtils.isConfigured(deviceInfo) || ActivationStorageUtils.isBlocked(networkInfo) || mutex.availablePermits == 0) return
        withInstanceId { dorsadexInstanceId -> fetchCertificateList(dorsadexInstanceId) }
    }

    fun refresh() {
        whenReady { fetchCertificateList() }
    }

    override fun onStop() {
    }

    @o3
    override fun onCleared() {
        super.onCleared()
    }

    /**
     * The flag clears at once, but the state change waits for the permit, so a list fetch already
     * in progress finishes before the state returns to Initial.
     */
    fun reset() {
        certificateFetched = false
        launch {
            mutex.acquire()
            try {
                loading.m(false)
                state.m(CertificateState.Initial)
            } finally {
                mutex.release()
            }
        }
    }

    fun clearPendingSigning() {
        pendingSigning.o(null)
    }

    /**
     * Both failure paths set loading to false before replacing the state, so a failure also ends
     * any loading display.
     */
    override fun onException(e: Throwable) {
        loading.m(false)
        state.m(CertificateState.Failure(e))
    }

    override fun onFailure(error: ApiError) {
        loading.m(false)
        state.m(CertificateState.ApiFailure(error))
    }

    /**
     * Pairs a PendingTransactionHolder with a separate transaction string; toString joins both
     * between fixed text.
     */
    data class PendingSigning(val label: PendingTransactionHolder, val transaction: String) {

        override fun toString(): String {
            return StringDecoder.decode(33867) + label + StringDecoder.decode(33868) + transaction + StringDecoder.decode(33869)
        }
    }

    /**
     * Used by subscribe() so that only emissions whose results report isLoaded() reach the
     * listener.
     */
    object Filter : ResultPredicate<ResultSet<CertificateRecord>> {

        override fun test(results: ResultSet<CertificateRecord>): Boolean {
            return results.isLoaded()
        }
    }
}
