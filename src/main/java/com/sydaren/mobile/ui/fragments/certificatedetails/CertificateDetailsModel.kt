/*
 * Drives the certificate details screen: it loads the pending certificate transaction, and once a
 * signed transaction comes back it exchanges the OTP for certificate data and spreads that data
 * over observable fields. fetchCertificateList (also reached through refresh and onRetry) clears
 * the shown certificate, stores the returned transactionId and emits ReceivedTransaction. A
 * TransactionSuccess result then goes through verifyAndFetch, which calls fetchCertFromOtp only
 * when the ids match, and a successful post fills the fields through updateCertificate before
 * emitting SuccessState. The stored transactionId is the shared state, so a list fetch must
 * succeed before any OTP can be used.
 */
package com.sydaren.mobile.ui.fragments.certificatedetails

import androidx.databinding.ObservableBoolean
import androidx.fragment.app.Fragment

import com.SydaRenMobile.R
import com.sydaren.mobile.api.core.AuthenticatedApi
import com.sydaren.mobile.api.core.model.LTErrorManuallyThrown
import com.sydaren.mobile.api.generated.models.LTCertificateDataResponse
import com.sydaren.mobile.api.generated.models.LTError
import android.content.ContextWrapper
import com.sydaren.mobile.impl.ApiResult
import com.sydaren.mobile.impl.CertificateInfo
import com.sydaren.mobile.impl.CertificateMapper
import com.sydaren.mobile.impl.DateFormatFactory
import com.sydaren.mobile.impl.Event
import com.sydaren.mobile.impl.EventLiveData
import com.sydaren.mobile.impl.FragmentTransactionListener
import javax.inject.Inject
import com.sydaren.mobile.impl.Resource
import com.sydaren.mobile.impl.TransactionResult
import com.sydaren.mobile.impl.resolve
import com.sydaren.mobile.mvvm.LoadingAPIViewModel

import java.text.DateFormat
import java.util.Date

import l.B

class CertificateDetailsModel @Inject constructor(context: ContextWrapper, private val ltAuthenticatedAPI: AuthenticatedApi) :
    LoadingAPIViewModel<Resource<CertificateDetailsState>>(context), FragmentTransactionListener {

    /**
     * Holds the certificate currently shown; updateCertificate writes it and derives every other
     * field from it.
     */
    var certificateResponse: LTCertificateDataResponse? = null
    /**
     * Set when getCertificateTransaction succeeds and compared in verifyAndFetch; clearing the
     * certificate leaves it as is, so a failed fetch keeps the previous id.
     */
    var transactionId: String? = null

    /**
     * Start and end dates use the period format, while the last-update text uses the timestamp
     * format below.
     */
    private val validityDateFormat: DateFormat = DateFormatFactory.periodFormat(DateFormat::class)
    private val updateDateFormat: DateFormat = DateFormatFactory.timestampFormat(DateFormat::class)

    /**
     * True only when the certificate status is ACT, and false when no certificate is held.
     */
    val isActive: ObservableBoolean = ObservableBoolean()
    val isEmpty: ObservableBoolean = ObservableBoolean()
    val pemCertificate = EventLiveData<CertificateInfo?>()
    val certificateData = EventLiveData<LTCertificateDataResponse?>()
    val certificateLevel = EventLiveData<String?>()
    val validity = EventLiveData<String?>()
    val lastUpdate = EventLiveData<String?>()

    override fun onTransactionResult(fragment: Fragment, action: TransactionResult) {
        // Only a signed transaction starts work. The other results are accepted and do nothing here.
        when (action) {
            is TransactionResult.TransactionSuccess -> verifyAndFetch(action.credential.otp, action.transaction.transactionId)
            is TransactionResult.TransactionRejected -> {
            }
            is TransactionResult.TransactionCancelled -> {
            }
            else -> {
            }
        }
    }

    /**
     * Wraps the error as an Error state event, so it goes out on the same event stream as the
     * success states.
     */
    override fun showError(e: LTError) {
        events.value = Event(CertificateDetailsState.Error(e))
    }

    fun fetchCertFromOtp(otp: String, transactionId: String) {
        launchLoading(ltAuthenticatedAPI) {
            when (val result = ltAuthenticatedAPI.postCertificateTransaction(otp, transactionId)) {
                is ApiResult.Success -> {
                    // The fields are filled before SuccessState is emitted, so observers reacting
                    // to the event already see the new data.
                    updateCertificate(result.data())
                    events.value = Event(CertificateDetailsState.SuccessState)
                }
                else -> {
                    handleApiResult(result)
                }
            }
        }
    }

    fun fetchCertificateList() {
        // Clears first, so the old certificate is not left on screen while the transaction loads.
        updateCertificate(null)
        launchLoading(ltAuthenticatedAPI) {
            when (val result = ltAuthenticatedAPI.getCertificateTransaction()) {
                is ApiResult.Success -> {
                    transactionId = result.data().transactionId
                    events.value = Event(CertificateDetailsState.ReceivedTransaction(result.data()))
                }
                else -> {
                    handleApiResult(result)
                }
            }
        }
    }

    /**
     * A null label gives null. Otherwise the label is lowercased, has B.a(9752) replaced by
     * B.a(9753), is prefixed with B.a(9754) and is then passed to appContext.resolve.
     */
    fun formatCertLevel(certLevel: String?): String? {
        return certLevel
            ?.lowercase()
            ?.replace(B.a(9752), B.a(9753))
            ?.let {
                B.a(9754).plus(it)
            }
            ?.let { appContext.resolve(it) }
    }

    /**
     * A null date gives null, otherwise the formatted timestamp fills the last-update string
     * resource.
     */
    fun formatLastUpdate(refreshDate: Date?): String? {
        return refreshDate?.let {
            appContext.getString(
                R.string.certificate_last_update,
                updateDateFormat.format(it)
            )
        }
    }

    /**
     * Both dates are needed. If either is null the result is null rather than a half-filled range.
     */
    fun formatValidity(startDate: Date?, endDate: Date?): String? {
        return if (startDate != null && endDate != null) {
            appContext.getString(
                R.string.certificate_details_validity_format,
                validityDateFormat.format(startDate),
                validityDateFormat.format(endDate)
            )
        } else null
    }

    // Only fetch the certificate when the OTP belongs to the transaction that was started here
    fun verifyAndFetch(otp: String, transactionId: String?) {
        // All three checks are needed: a null stored id means no transaction was fetched here. For
        // example, stored "A" with incoming "B" makes no network call and emits UNKNOWN_ERROR.
        if (transactionId != null && this.transactionId != null && this.transactionId == transactionId) {
            fetchCertFromOtp(otp, transactionId)
        } else {
            events.value = Event(CertificateDetailsState.Error(LTErrorManuallyThrown.UNKNOWN_ERROR.toLtError()))
        }
    }

    fun refresh() {
        fetchCertificateList()
    }

    fun clearCertificate() {
        updateCertificate(null)
    }

    /**
     * Passing null resets the screen: isActive becomes false, isEmpty becomes true, and the data
     * fields become null.
     */
    fun updateCertificate(value: LTCertificateDataResponse?) {
        this.certificateResponse = value
        this.isActive.set(certificateResponse?.status == LTCertificateDataResponse.Status.ACT)
        this.isEmpty.set(certificateResponse == null)
        pemCertificate.value = certificateResponse?.let { CertificateMapper.toCertificateInfo(it) }
        certificateData.value = certificateResponse
        certificateLevel.value = formatCertLevel(certificateResponse?.certificateLevelLabel)
        // Start and end dates are read from the mapped CertificateInfo, so the mapping runs again
        // for each date.
        val validityStartDate = certificateResponse?.let { CertificateMapper.toCertificateInfo(it) }?.startDate
        val validityEndDate = certificateResponse?.let { CertificateMapper.toCertificateInfo(it) }?.endDate
        validity.value = formatValidity(validityStartDate, validityEndDate)
        // Uses the current time, not a date from the response, so lastUpdate is set even when the
        // certificate is cleared.
        lastUpdate.value = formatLastUpdate(Date())
    }

    /**
     * Retrying repeats the whole list fetch, including clearing the shown certificate.
     */
    fun onRetry() {
        fetchCertificateList()
    }
}
