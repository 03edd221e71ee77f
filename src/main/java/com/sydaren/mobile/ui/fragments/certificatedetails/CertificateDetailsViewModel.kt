/*
 * Runs the certificate details screen. Refresh fetches a certificate transaction from the
 * authenticated API, remembers its id and publishes it as a ReceivedTransaction event. When the
 * transaction flow reports success through onTransactionResult, the OTP is submitted only if the
 * transaction id matches the stored one. The returned certificate then fills the observable fields
 * before SuccessState is emitted. updateCertificate derives every UI field from the current
 * certificate, and each fetch clears them first; onRetry repeats the fetch.
 */
package com.sydaren.mobile.ui.fragments.certificatedetails

import android.content.ContextWrapper
import androidx.databinding.ObservableBoolean
import androidx.fragment.app.Fragment
import com.sydaren.mobile.R
import com.sydaren.mobile.api.generated.models.LTCertificateDataResponse
import com.sydaren.mobile.api.generated.models.LTError
import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.impl.ApiResult
import com.sydaren.mobile.api.core.AuthenticatedApi
import com.sydaren.mobile.impl.RetryingViewModel
import com.sydaren.mobile.impl.CertificateInfo
import com.sydaren.mobile.impl.CertificateMapper
import com.sydaren.mobile.impl.DateFormatFactory
import com.sydaren.mobile.impl.ErrorCode
import com.sydaren.mobile.impl.Event
import com.sydaren.mobile.impl.FragmentTransactionListener
import com.sydaren.mobile.impl.Keep
import com.sydaren.mobile.impl.MutableLiveState
import com.sydaren.mobile.impl.TransactionResult
import com.sydaren.mobile.impl.ViewState
import com.sydaren.mobile.impl.resolve
import androidx.lifecycle.viewModelScope
import java.text.DateFormat
import java.util.Date

@Keep
class CertificateDetailsViewModel(
    context: ContextWrapper,
    private val ltAuthenticatedAPI: AuthenticatedApi
) : RetryingViewModel<ViewState<CertificateDetailsState>>(context), FragmentTransactionListener {

    /**
     * Written on each successful fetch and compared in verifyOtp; a failed fetch leaves the
     * previous value in place.
     */
    var transactionId: String? = null

    /**
     * Only updateCertificate writes this, so it always matches the observable fields below.
     */
    private var certificate: LTCertificateDataResponse? = null

    /**
     * Used for both ends of the validity period; the refresh line uses the timestamp format below.
     */
    private val dateRangeFormat = DateFormatFactory.periodFormat(DateFormat::class)
    private val refreshDateFormat = DateFormatFactory.timestampFormat(DateFormat::class)

    // region UI observable fields
    val certificateActive = ObservableBoolean()
    val certificateMissing = ObservableBoolean()
    val certificateInfo = MutableLiveState<CertificateInfo?>()
    val certificateResponse = MutableLiveState<LTCertificateDataResponse?>()
    val certificateLevel = MutableLiveState<String?>()
    val validityPeriod = MutableLiveState<String?>()
    val refreshDate = MutableLiveState<String?>()
    // endregion

    fun refresh() {
        fetchTransaction()
    }

    fun clearCertificate() {
        updateCertificate(null)
    }

    fun updateCertificate(value: LTCertificateDataResponse?) {
        certificate = value
        // observable fields
        certificateActive.set(certificate?.status == LTCertificateDataResponse.Status.ACT)
        // True after clearCertificate and at the start of every fetch, until an OTP submission
        // succeeds.
        certificateMissing.set(certificate == null)
        certificateInfo.set(certificate?.let { CertificateMapper.toCertificateInfo(it) })
        certificateResponse.set(certificate)
        certificateLevel.set(getCertificateLevelLabel(certificate?.certificateLevelLabel))

        // A null certificate, or one lacking either date, gives a null validity period.
        val infos = certificate?.let { CertificateMapper.toCertificateInfo(it) }
        validityPeriod.set(formatValidityPeriod(infos?.startDate, infos?.endDate))
        // Stamped with the current time even when the certificate is cleared.
        refreshDate.set(formatRefreshDate(Date()))
    }

    private fun fetchTransaction() {
        // Clears the fields before the request, so data from an earlier certificate is not shown
        // during the fetch.
        updateCertificate(null)
        launch(viewModelScope) {
            val result = ltAuthenticatedAPI.getCertificateTransaction()
            if (result is ApiResult.Success<LTTransactionPayloadDataResponse>) {
                val transaction = result.data()
                // Kept so that a later OTP result can be matched against this transaction.
                transactionId = transaction.transactionId
                state.set(
                    Event.of(CertificateDetailsState.ReceivedTransaction(transaction)))
            } else handleFailure(result)
        }
    }

    private fun getCertificateLevelLabel(certLevel: String?): String? {
        if (certLevel == null) {
            return null
        }
        // For example, "QES-High" becomes "certificate_level_qes_high". Kotlin's lowercase() is
        // locale-independent, so the key does not vary with device language.
        val key = "certificate_level_${certLevel.lowercase().replace("-", "_")}"
        return context.resolve(key)
    }

    private fun formatRefreshDate(refreshDate: Date?): String? {
        // A null date gives null rather than a formatted string.
        return refreshDate?.let {
            context.getString(
                R.string.certificate_details_refresh_date,
                refreshDateFormat.format(it)
            )
        }
    }

    private fun formatValidityPeriod(startDate: Date?, endDate: Date?): String? {
        return if (startDate != null && endDate != null) {
            context.getString(
                R.string.certificate_details_validity_period,
                dateRangeFormat.format(startDate),
                dateRangeFormat.format(endDate)
            )
        } else null
    }

    // region OTP
    private fun submitOtp(otp: String, transactionId: String) {
        launch(viewModelScope) {
            val result = ltAuthenticatedAPI.postCertificateTransaction(otp, transactionId)
            // The certificate is applied before SuccessState is emitted, so observers reacting to
            // the event see the new fields.
            if (result is ApiResult.Success<LTCertificateDataResponse>) {
                updateCertificate(result.data())
                state.set(Event.of(CertificateDetailsState.SuccessState))
            } else handleFailure(result)
        }
    }

    override fun onTransactionResult(fragment: Fragment, transactionResult: TransactionResult) {
        // Results other than TransactionSuccess are ignored here.
        if (transactionResult is TransactionResult.TransactionSuccess) {
            verifyOtp(transactionResult.credential.otp, transactionResult.transaction.transactionId)
        }
    }

    // Only an OTP for the transaction requested by this screen is submitted
    private fun verifyOtp(otp: String, transactionId: String?) {
        // Fails when the result carries no id, when no fetch has stored one, or when the ids
        // differ; each case emits UNKNOWN_ERROR instead of calling the API.
        if (transactionId != null && this.transactionId == transactionId) {
            submitOtp(otp, transactionId)
        } else {
            state.set(Event.of(CertificateDetailsState.Error((ErrorCode.UNKNOWN_ERROR.toLtError()))))
        }
    }
    // endregion

    override fun onError(ltError: LTError) {
        // Errors reported to this override reach the screen as a one-shot Error event.
        state.set(Event.of(CertificateDetailsState.Error(ltError)))
    }

    override fun onRetry() {
        // A retry restarts the whole fetch, which clears the certificate fields again.
        fetchTransaction()
    }
}
