/*
 * Drives the SMS deep-link verification screen: it holds third-factor data for the layout and,
 * when a deep link is present, runs a chain of steps. The chain checks that the stored factor
 * expects a deep link, fetches the transaction, decodes it and reads a UUID secret from its title.
 * It then signs the payload with the stored PIN and validates everything through the
 * unauthenticated API. Each step passes its inputs to the next or stops by posting a LinkError;
 * every outcome reaches the screen as an Event on eventLiveData. Set factorInfo and deepLinkUri
 * before calling setup(), because setup loads the stored data and then starts the link handling.
 */
package com.sydaren.mobile.ui.flowlogin.smslinkverification

import android.content.Context
import android.net.Uri
import androidx.annotation.StringRes
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.SydaRenMobile.R
import com.sydaren.mobile.api.core.UnauthenticatedApi
import com.sydaren.mobile.api.core.model.ResentFactorType
import com.sydaren.mobile.api.generated.models.LTEnum3FactorBlockedType
import com.sydaren.mobile.api.generated.models.LTError
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.common.dialog.ContextDialog
import android.content.ContextWrapper
import com.sydaren.mobile.impl.ApiResult
import com.sydaren.mobile.impl.Logger as AppLogger
import com.sydaren.mobile.impl.ResponseSource
import com.sydaren.mobile.impl.Event
import com.sydaren.mobile.impl.SharedModel as FactorInfo
import javax.inject.Inject
import com.sydaren.mobile.impl.Resource
import com.sydaren.mobile.impl.TransactionHandler
import com.sydaren.mobile.impl.isPopsActivated
import com.sydaren.mobile.messaging.receiver.NotificationSMSDelayBroadcastReceiver
import com.sydaren.mobile.mvvm.LoadingAPIViewModel
import com.sydaren.mobile.shared.model.ThirdFactorPersistentData
import com.sydaren.mobile.vasco.model.Transaction
import com.sydaren.mobile.impl.SecureStorage
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.launch
import l.B
import strings.StringTable

/**
 * View Model for the Link Verification
 */
class SmsLinkVerificationViewModel @Inject constructor(
    context: ContextWrapper,
    private val ltUnauthenticatedAPI: UnauthenticatedApi,
    private val secureStorage: SecureStorage,
    private val digipassPops: ResponseSource,
    private val transactionHandler: TransactionHandler
) : LoadingAPIViewModel<Resource<SmsLinkVerificationResult>>(context), SmsLinkState {

    /**
     * Assigning factorInfo also replaces persistentData, which refreshes both bound texts;
     * assigning null clears them back to their fallbacks.
     */
    var factorInfo : FactorInfo? = null
        set(value) {
            field = value
            persistentData = value?.thirdFactorData
        }

    /**
     * While this is null, handleLinkIfPresent returns without doing anything.
     */
    var deepLinkUri : Uri? = null

    /**
     * The setter keeps the bound texts in step: statusText gets the last three characters of
     * contactInfo (for example "0612345678" gives "678"), or a table string when the data or
     * contactInfo is null; attemptsText gets maxDelayMinutes after toInt(), or "0".
     */
    var persistentData : ThirdFactorPersistentData? = null
        set(value) {
            field = value
            statusText.set(value?.let {
                it.contactInfo?.takeLast(3)
            } ?: B.a(28878))

            attemptsText.set(value?.maxDelayMinutes?.toInt()?.let {
                it.toString()
            } ?: "0")
        }

    /**
     * All results, errors and link failures reach the screen through this base-class event stream,
     * each wrapped in an Event.
     */
    fun eventLiveData() = events

    // The names the layout binds (SmsLinkState)
    override fun getEmail() = attemptsText
    /**
     * getEmail above serves attemptsText and getPhoneNumber serves statusText; getLoading exposes
     * the isVerifying flag, while getVerifying exposes the base class loading state.
     */
    override fun getPhoneNumber() = statusText
    override fun getVerifying(): LiveData<Boolean> = observeLoadingState()
    override fun getLoading() = isVerifying
    /**
     * Submit from the layout only opens the resend confirmation; sending happens in resendSMS
     * after OK.
     */
    override fun onSubmitClicked(context: Context) = didTapOnResend(context)

    /**
     * Wraps an API error as an Error result so the screen handles it like any other event.
     */
    override fun showError(apiError: LTError) {
        eventLiveData().value = Event(SmsLinkVerificationResult.Error(apiError))
    }



    /**
     * Each link failure carries a numeric code plus message and title resources; ALREADY_ACTIVATED
     * and NOT_WAITING_FOR_IT share one message/title pair, and the other three share another, so
     * only the code tells them apart.
     */
    enum class DeepLinkError(val code : Int, @StringRes val messageId : Int, @StringRes val titleId : Int) {
        ALREADY_ACTIVATED(1001, R.string.sms_link_verification_not_waiting_or_activated, R.string.title_information),
        NOT_WAITING_FOR_IT(1002, R.string.sms_link_verification_not_waiting_or_activated, R.string.title_information),
        NO_SECRET_CHALLENGE(1004, R.string.sms_link_verification_incorrect_data, R.string.online_activation_sms_verification_resend_sms_title),
        NO_TRANSACTION_ID(1005 , R.string.sms_link_verification_incorrect_data, R.string.online_activation_sms_verification_resend_sms_title),
        TRANSACTION_SEAL_INCOMPATIBLE(1006, R.string.sms_link_verification_incorrect_data, R.string.online_activation_sms_verification_resend_sms_title)
    }


    /**
     * Only the positive button does anything here: it calls resendSMS.
     */
    fun didTapOnResend(context: Context) {
        ContextDialog.Builder.newBuilder()
            .setContext(context)
            .setTitle(context.getString(R.string.online_activation_sms_verification_resend_sms_title))
            .setMessage2(context.getString(R.string.sms_link_verification_resend_confirmation))
            .setNegativeText(context.getString(R.string.action_cancel))
            .setPositiveText(context.getString(R.string.action_ok_title))
            .setPositiveCallback { resendSMS() }
            .create2()
    }

    /**
     * A transactionId that does not parse as a UUID fails with NO_TRANSACTION_ID before any
     * network call; a successful fetch hands the payload to decoding, and any other result goes to
     * handleApiResult.
     */
    private fun fetchDeeplinkTransaction(transactionId: String, completeUri: Uri) {
        if (!transactionId.isValidLTAssociationLink()) {
            eventLiveData().value = Event(SmsLinkVerificationResult.LinkError(DeepLinkError.NO_TRANSACTION_ID, completeUri))
            return
        }

        launchLoading(ltUnauthenticatedAPI) {
            when(val response = ltUnauthenticatedAPI.get3FactorDeeplinkTransaction(transactionId)) {
                is ApiResult.Success -> {
                    readTransactionSecretAndSeal(transactionId, response.value, completeUri)
                }
                else -> {
                    handleApiResult(response)
                }
            }
        }
    }

    fun handleLinkIfPresent() {
        // A missing factorInfo or linkUUID falls back to a table string, and the blank check below
        // can still stop the flow.
        val transactionId = factorInfo?.linkUUID ?: B.a(28875)
        val completeUri = deepLinkUri ?: return
        if (transactionId.isBlank() || completeUri.toString().isBlank()) {
            return
        }

        AppLogger.log(B.a(28876) + completeUri)
        AppLogger.log(B.a(28877) + transactionId)

        // Check order matters: the stored blocked type must be DEEPLINK first, then POPS
        // activation combined with the stored activation state can reject the link as
        // ALREADY_ACTIVATED; only if both pass is the transaction fetched.
        viewModelScope.launch {
            when {
                persistentData?.type != LTEnum3FactorBlockedType.DEEPLINK.value -> {
                    eventLiveData().value =
                        Event(SmsLinkVerificationResult.LinkError(DeepLinkError.NOT_WAITING_FOR_IT, completeUri))
                }
                isPopsActivated(digipassPops) && !isActivated() -> {
                    eventLiveData().value =
                        Event(SmsLinkVerificationResult.LinkError(DeepLinkError.ALREADY_ACTIVATED, completeUri))
                }
                else -> {
                    fetchDeeplinkTransaction(transactionId, completeUri)
                }
            }
        }
    }

    fun isActivated() : Boolean {
        // Compares the stored activation state with a fixed table string.
        return secureStorage.activationState() == StringTable.get(10406)
    }

    private fun readTransactionSecretAndSeal(transactionId: String, transactionPayload: LTTransactionPayloadDataResponse, completeUri: Uri) {

        // Decode Payload
        var transactionToDecode : Transaction? = null

        // A decode failure posts TRANSACTION_SEAL_INCOMPATIBLE and leaves transactionToDecode
        // null, so the let block below is skipped.
        viewModelScope.launchLoading {
            transactionHandler.decodeTransaction(transactionPayload.transactionPayload).onSuccess { decodedTransaction ->
                transactionToDecode = decodedTransaction
            }.onFailure {
                eventLiveData().value =
                    Event(SmsLinkVerificationResult.LinkError(DeepLinkError.TRANSACTION_SEAL_INCOMPATIBLE, completeUri))
            }

            transactionToDecode?.let {
                var transactionSecretCode: String? = null

                try {
                    // The title text must be a UUID; toString gives its canonical lowercase form,
                    // so "A0B1…" is sent as "a0b1…".
                    transactionSecretCode = UUID.fromString(it.title.text).toString()
                } catch (exception : Exception) {
                    // not a UUID: reported as a missing secret challenge below
                }

                if (transactionSecretCode == null) {
                    eventLiveData().value =
                        Event(SmsLinkVerificationResult.LinkError(DeepLinkError.NO_SECRET_CHALLENGE, completeUri))
                    // Ends the whole coroutine block, so sealing is skipped.
                    return@launchLoading
                }

                sealTheTransaction(transactionId, transactionSecretCode, transactionPayload, completeUri)
            }
        }
    }

    /**
     * A true result stamps dateTimestampSent with the current time, persists it and posts Idle; a
     * false result or a failed call goes to handleApiResult. With no persistentData, only Idle is
     * posted.
     */
    private fun resendSMS() {
        launchLoading(ltUnauthenticatedAPI) {
            val result = ltUnauthenticatedAPI.resendFactor(ResentFactorType.DEEPLINK)
            when {
                result !is ApiResult.Success -> handleApiResult(result)

                result.value -> {
                    persistentData?.let {
                        it.dateTimestampSent = Date().time
                        it.persist(secureStorage)
                    }
                    eventLiveData().value = Event(SmsLinkVerificationResult.Idle)
                }

                else -> {
                    handleApiResult(result)
                }
            }
        }
    }

    /**
     * Signs the payload with the stored PIN, or with an empty byte array if none is stored; a
     * signing failure posts TRANSACTION_SEAL_INCOMPATIBLE and stops before validation.
     */
    private fun sealTheTransaction(transactionId: String, transactionSecretCode: String, transactionPayload: LTTransactionPayloadDataResponse, completeUri: Uri) {
        viewModelScope.launchLoading {
            var sealedPayload : String? = null
            (secureStorage.getPinCode() ?: ByteArray(0)).let { pin ->
                transactionHandler.signTransaction(transactionPayload.transactionPayload, pin, false)
            }.onSuccess {
                sealedPayload = it
            }.onFailure {
                eventLiveData().value =
                    Event(SmsLinkVerificationResult.LinkError(DeepLinkError.TRANSACTION_SEAL_INCOMPATIBLE, completeUri))
            }

            sealedPayload?.let {
                // Two different ids go on: the deep-link id and the transactionId carried inside
                // the fetched payload.
                validateLink(transactionId, transactionPayload.transactionId, it, transactionSecretCode)
            }
        }
    }

    /**
     * When there is no data yet, it loads it from storage, and the setter refreshes the texts.
     * Otherwise it persists the current data in a separate coroutine that handleLinkIfPresent does
     * not wait for.
     */
    fun setup() {
        isVerifying.set(false)
        if (persistentData == null) {
            persistentData = ThirdFactorPersistentData.loadFromStorage(secureStorage)
        } else {
            viewModelScope.launch {
                persistentData?.persist(secureStorage)
            }
        }
        handleLinkIfPresent()
    }

    /**
     * validatePattern is the payload's transactionId and transactionId is the deep-link id;
     * success cancels the SMS delay reminder and posts Success with the server value.
     */
    private fun validateLink(transactionId: String, validatePattern : String, txPayloadSigned : String, transactionSecretCode : String) {
        launchLoading(ltUnauthenticatedAPI) {
            val result =
                ltUnauthenticatedAPI.validate3Factor(type = LTEnum3FactorBlockedType.DEEPLINK,
                    otp = txPayloadSigned,
                    transactionId = validatePattern,
                    deeplinkId = transactionId,
                    deeplinkSecretValue = transactionSecretCode)

            when {
                result is ApiResult.Success -> {
                    NotificationSMSDelayBroadcastReceiver.cancelReminder(appContext)
                    eventLiveData().value =
                        Event(SmsLinkVerificationResult.Success(result.value))
                }
                else -> {
                    handleApiResult(result)
                }
            }
        }
    }

    /**
     * These start from table strings and are overwritten whenever persistentData is assigned.
     */
    val statusText = ObservableField<String>(B.a(28867))
    val attemptsText = ObservableField<String>(B.a(28868))
    /**
     * Bound as the layout's loading flag; setup resets it to false.
     */
    val isVerifying = ObservableBoolean(false)

    companion object {
        // True only when the string parses as a UUID; any parse exception, as for "abc", gives
        // false.
        private fun String.isValidLTAssociationLink(): Boolean {
            return try {
                UUID.fromString(this)
                true
            } catch (e: Exception) {
                false
            }
        }
    }

}
