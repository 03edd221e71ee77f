/*
 * Handles an incoming deep link during online activation, acting on it only when the flow is
 * waiting for a link-mode SMS challenge. A valid link's last path segment is used as an ID to
 * fetch a pending transaction from the API. The transaction sealer then reads that transaction's
 * payload to extract a UUID secret code, after which the device key is sealed and a Sealed result
 * is posted. A failure at any stage posts a DeepLinkFailure holding a DeepLinkError and the
 * normalized URI, or an ApiFailure. The URI is kept in deepLinkUri between these asynchronous
 * steps, and the later steps do nothing while it is null.
 */
package com.sydaren.mobile.ui.onlineActivation.deeplinkassociation

import android.content.Intent
import android.net.Uri
import com.SydaRenMobile.R
import com.sydaren.mobile.api.model.ActivationData
import com.sydaren.mobile.api.model.Challenge
import com.sydaren.mobile.api.model.pendingtransaction.PendingTransaction
import com.sydaren.mobile.impl.ActivationRequest
import com.sydaren.mobile.impl.ActivationService
import com.sydaren.mobile.impl.ActivationStorage
import com.sydaren.mobile.impl.ActivationStorageUtils
import com.sydaren.mobile.impl.ApiError
import com.sydaren.mobile.impl.CertificateService
import com.sydaren.mobile.impl.ConfigRepository
import com.sydaren.mobile.impl.OnlineActivationState
import com.sydaren.mobile.impl.SessionUtils
import com.sydaren.mobile.impl.UriUtils
import com.sydaren.mobile.impl.ValidationLinkData
import com.sydaren.mobile.impl.bu3
import javax.inject.Inject
import com.sydaren.mobile.impl.j3
import com.sydaren.mobile.mvvm.LoadingViewModel
import com.sydaren.mobile.ui.onlineActivation.OnlineActivationActivityPresenter
import com.sydaren.mobile.utils.extension.runBackground
import com.sydaren.mobile.vasco.model.Transaction
import java.util.UUID
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import lyfcvhmk.x

class DeepLinkAssociationViewModel @Inject constructor(
    private val api: ActivationService,
    private val sessionStore: ConfigRepository,
    private val keyStore: ActivationStorage,
    private val transactionSealer: CertificateService.TransactionSealer
) :
    LoadingViewModel<ValidationLinkData>() {

    /**
     * Set only by handleIntentForDeepLink and read by both later steps; nothing in this class
     * clears it, so a newer link simply overwrites it.
     */
    private var deepLinkUri: Uri? = null

    companion object {
        // A deep link ends with a UUID segment and has the expected path prefix.
        fun isDeepLinkUri(uri: Uri): Boolean {
            return try {
                // Throws for a null or non-UUID last segment, which the catch turns into false;
                // the parsed UUID itself is discarded.
                UUID.fromString(uri.lastPathSegment)
                // The final comparison rejects a URI whose last segment is the same as its path
                // prefix.
                uri.isHierarchical && UriUtils.getPathPrefix(uri) == x.a(26828) && uri.lastPathSegment != UriUtils.getPathPrefix(uri)
            } catch (e: Exception) {
                false
            }
        }

        /**
         * Returns the UUID last segment only when the whole URI passes isDeepLinkUri, otherwise
         * null.
         */
        fun getTransactionId(uri: Uri): String? {
            return if (isDeepLinkUri(uri)) {
                uri.lastPathSegment
            } else {
                null
            }
        }

        /**
         * Rebuilds a valid deep link as a fixed base string plus its transaction ID, dropping any
         * other parts of the original URI, and falls back to the original if parsing returns null;
         * URIs that are not deep links come back unchanged.
         */
        fun normalizeUri(uri: Uri): Uri {
            val pendingTransactionId = getTransactionId(uri)

            if (pendingTransactionId != null) {
                uri.run {
                    return Uri.parse(x.a(26827) + pendingTransactionId) ?: this
                }
            } else {
                return uri
            }
        }
    }

    /**
     * A success with data moves on to reading the transaction and an error posts ApiFailure; a
     * response with neither data nor error throws inside the callback.
     */
    private fun fetchTransaction(linkId: String, data: ActivationData) {
        val apiCall = api.fetchPendingTransaction(ActivationRequest(data, linkId))

        backgroundApiCall(apiCall, {
            if (it.isSuccess && it.data != null) {
                readTransactionSecretAndSeal(linkId, it.data!!)
            } else if (it.error != null) {
                liveData().postValue(ValidationLinkData.ApiFailure(it.error!!))
            } else {
                throw Exception(x.a(33082))
            }
        })
    }

    /**
     * When the state has no activation data, nothing is fetched and nothing is posted, so the flow
     * ends without a result.
     */
    private fun fetchTransactionForState(linkId: String, state: OnlineActivationState) {
        runBackground({
            val activationData = state.activationData
            if (activationData != null) {
                fetchTransaction(linkId, activationData)
            }
        })
    }

    fun handleIntentForDeepLink(state: OnlineActivationState, intent: Intent?) {
        // Intents without the expected action or without a URI are ignored and post no result.
        runBackground({
            val uri = intent?.data

            if (x.a(28142) == intent?.action && uri != null) {
                deepLinkUri = uri

                // The link is accepted only at the SMS verification step with a LINK-mode SMS
                // challenge; any other step posts NOT_WAITING_FOR_IT.
                val pageIsReady = state.currentStep == OnlineActivationActivityPresenter.ActivationStep.SMS_VERIFICATION && state.smsChallenge?.mode == Challenge.SMSMode.LINK
                if (pageIsReady) {
                    // An active session with no activation data and no stored key is reported as
                    // ALREADY_ACTIVATED instead of starting a fetch.
                    if (SessionUtils.hasActiveSession(sessionStore) && state.activationData == null && !ActivationStorageUtils.hasKey(
                            keyStore
                        )
                    ) {
                        // Clearing the intent's data means a later call with this same intent
                        // finds no URI and stops at the check above.
                        intent?.data = null
                        this@DeepLinkAssociationViewModel.liveData().postValue(ValidationLinkData.DeepLinkFailure(DeepLinkError.ALREADY_ACTIVATED, normalizeUri(uri)))
                    } else {
                        // Null here means the last segment is not a UUID; for example, a link
                        // ending in abc posts NO_TRANSACTION_ID.
                        val transactionId = getTransactionId(uri)
                        if (transactionId != null) {
                            intent?.data = null
                            fetchTransactionForState(transactionId, state)
                        } else {
                            intent?.data = null
                            this@DeepLinkAssociationViewModel.liveData().postValue(ValidationLinkData.DeepLinkFailure(DeepLinkError.NO_TRANSACTION_ID, normalizeUri(uri)))
                        }
                    }
                } else {
                    intent?.data = null
                    this@DeepLinkAssociationViewModel.liveData().postValue(ValidationLinkData.DeepLinkFailure(DeepLinkError.NOT_WAITING_FOR_IT, normalizeUri(uri)))
                }
            }
        })
    }

    private fun readTransactionSecretAndSeal(linkId: String, transaction: PendingTransaction) {
        GlobalScope.launch(bu3.c()) {
            // Copied to a local value so that both callbacks report the URI as it was when this
            // step started.
            val uri = deepLinkUri

            if (uri != null) {
                // Every callback below sets the loading state back to false before it posts its
                // result.
                loadingState.postValue(true)
                transactionSealer.readTransaction(transaction.transactionPayload, object : CertificateService.TransactionReadListener {
                    override fun onTransaction(readTransaction: Transaction) {
                        val secretCode = try {
                            // The round trip puts the code in canonical UUID form; for example, an
                            // uppercase hex code comes back lowercase.
                            UUID.fromString(readTransaction.text.code).toString()
                        } catch (ignored: Exception) {
                            null
                        }

                        loadingState.postValue(false)

                        if (secretCode != null) {
                            sealTheTransaction(linkId, secretCode, transaction.transactionId)
                        } else {
                            this@DeepLinkAssociationViewModel.liveData().postValue(ValidationLinkData.DeepLinkFailure(DeepLinkError.NO_SECRET_CHALLENGE, normalizeUri(uri)))
                        }
                    }
                },
                    object : CertificateService.FailureListener {
                        override fun onFailure(e: Exception) {
                            loadingState.postValue(false)
                            this@DeepLinkAssociationViewModel.liveData().postValue(ValidationLinkData.DeepLinkFailure(DeepLinkError.TRANSACTION_SEAL_INCOMPATIBLE, normalizeUri(uri)))
                        }
                    }
                )
            }
        }
    }

    /**
     * Seals the stored device key and, on success, posts Sealed with the raw rather than the
     * normalized URI, along with the link ID, transaction ID, secret code and sealed data.
     */
    private fun sealTheTransaction(linkId: String, secretCode: String, transactionId: String) {
        GlobalScope.launch(bu3.c()) {
            val uri = deepLinkUri

            if (uri != null) {
                val deviceKey = ActivationStorageUtils.getDeviceKey(keyStore)

                loadingState.postValue(true)

                transactionSealer.seal(deviceKey, false, object : CertificateService.SealSuccessListener {
                    override fun onSealed(sealedData: String) {
                        loadingState.postValue(false)

                        this@DeepLinkAssociationViewModel.liveData().postValue(ValidationLinkData.Sealed(uri, linkId, transactionId, secretCode, sealedData))
                    }
                }, object : CertificateService.FailureListener {
                    // A seal failure is reported with the same error as a failure to read the
                    // transaction.
                    override fun onFailure(e: Exception) {
                        loadingState.postValue(false)

                        this@DeepLinkAssociationViewModel.liveData().postValue(ValidationLinkData.DeepLinkFailure(DeepLinkError.TRANSACTION_SEAL_INCOMPATIBLE, normalizeUri(uri)))
                    }
                })
            }
        }
    }

    fun reset() {}

    /**
     * Assigns value directly rather than posting, unlike the other result paths in this class.
     */
    override fun onError(e: Throwable) {
        liveData().value = ValidationLinkData.ExceptionFailure(e)
    }

    override fun onApiError(error: ApiError) {
        liveData().value = ValidationLinkData.ApiFailure(error)
    }

    /**
     * Each error carries a numeric code plus message and title string resources; ALREADY_ACTIVATED
     * and NOT_WAITING_FOR_IT share one message and title pair, while the remaining three share
     * another.
     */
    enum class DeepLinkError(@param:j3 val code: Int, val messageId: Int, val titleId: Int) {
        ALREADY_ACTIVATED(1001, R.string.sms_link_verification_not_waiting_or_activated, R.string.title_information),
        NOT_WAITING_FOR_IT(1002, R.string.sms_link_verification_not_waiting_or_activated, R.string.title_information),
        NO_SECRET_CHALLENGE(1004, R.string.sms_link_verification_incorrect_data, R.string.online_activation_sms_verification_resend_sms_title),
        NO_TRANSACTION_ID(1005, R.string.sms_link_verification_incorrect_data, R.string.online_activation_sms_verification_resend_sms_title),
        TRANSACTION_SEAL_INCOMPATIBLE(1006, R.string.sms_link_verification_incorrect_data, R.string.online_activation_sms_verification_resend_sms_title)
    }
}
