package com.sydaren.mobile.ui.fragments.certificatedetails

import androidx.databinding.ObservableBoolean
import androidx.fragment.app.Fragment

import com.SydaRenMobile.R
import com.sydaren.mobile.api.core.AuthenticatedApi
import com.sydaren.mobile.api.core.model.LTErrorManuallyThrown
import com.sydaren.mobile.api.core.model.PemCertificate
import com.sydaren.mobile.api.generated.models.LTCertificateDataResponse
import com.sydaren.mobile.api.generated.models.LTError
import com.sydaren.mobile.impl.ApiContext
import com.sydaren.mobile.impl.ApiResult
import com.sydaren.mobile.impl.CertificateAction
import com.sydaren.mobile.impl.CertificateActionHandler
import com.sydaren.mobile.impl.CertificateDetailsState
import com.sydaren.mobile.impl.CertificateMapper
import com.sydaren.mobile.impl.DateFormatProvider
import com.sydaren.mobile.impl.Event
import com.sydaren.mobile.impl.EventLiveData
import com.sydaren.mobile.impl.Inject
import com.sydaren.mobile.impl.LocalizedText
import com.sydaren.mobile.impl.Resource
import com.sydaren.mobile.mvvm.LoadingAPIViewModel

import java.text.DateFormat
import java.util.Date

import l.B

/**
 * View model behind the certificate details screen. It keeps the current certificate response and
 * the transaction id from the last list fetch, and publishes display-ready values through
 * observable fields.
 */
class CertificateDetailsModel @Inject constructor(context: ApiContext, private val ltAuthenticatedAPI: AuthenticatedApi) :
    LoadingAPIViewModel<Resource<CertificateDetailsState>>(context), CertificateActionHandler {

    var certificateResponse: LTCertificateDataResponse? = null
    var transactionId: String? = null

    private val validityDateFormat: DateFormat = DateFormatProvider.validityFormat(DateFormat::class)
    private val updateDateFormat: DateFormat = DateFormatProvider.lastUpdateFormat(DateFormat::class)

    val isActive: ObservableBoolean = ObservableBoolean()
    val isEmpty: ObservableBoolean = ObservableBoolean()
    val pemCertificate = EventLiveData<PemCertificate?>()
    val certificateData = EventLiveData<LTCertificateDataResponse?>()
    val certificateLevel = EventLiveData<String?>()
    val validity = EventLiveData<String?>()
    val lastUpdate = EventLiveData<String?>()

    override fun handleAction(fragment: Fragment, action: CertificateAction) {
        // Only Otp starts work. The other actions are accepted and do nothing here.
        when (action) {
            is CertificateAction.Otp -> verifyAndFetch(action.otp, action.payload.transactionId)
            is CertificateAction.Dismiss -> {
            }
            is CertificateAction.Cancel -> {
            }
            is CertificateAction.Pending -> {
            }
        }
    }

    override fun showError(e: LTError) {
        resultLiveData.value = Event(CertificateDetailsState.Error(e))
    }

    fun fetchCertFromOtp(otp: String, transactionId: String) {
        launchLoading(ltAuthenticatedAPI) {
            when (val result = ltAuthenticatedAPI.postCertificateTransaction(otp, transactionId)) {
                is ApiResult.Success -> {
                    // Fields are filled before Done is posted, so observers reacting to Done
                    // already see the new certificate.
                    updateCertificate(result.data)
                    resultLiveData.value = Event(CertificateDetailsState.Done)
                }
                else -> {
                    handleApiResult(result)
                }
            }
        }
    }

    fun fetchCertificateList() {
        // Clears every published field before the request, so old certificate data is not shown
        // while loading or after a failure.
        updateCertificate(null)
        launchLoading(ltAuthenticatedAPI) {
            when (val result = ltAuthenticatedAPI.getCertificateTransaction()) {
                is ApiResult.Success -> {
                    // Kept so that verifyAndFetch can later check an OTP's transaction against the
                    // one returned here.
                    transactionId = result.data.transactionId
                    resultLiveData.value = Event(CertificateDetailsState.Loaded(result.data))
                }
                else -> {
                    handleApiResult(result)
                }
            }
        }
    }

    /**
     * A null level gives null. Otherwise the value is lowercased, gets a substitution and a
     * prefix, and the result is used as a key for the localized text.
     */
    fun formatCertLevel(certLevel: String?): String? {
        return certLevel
            ?.lowercase()
            ?.replace(B.a(9752), B.a(9753))
            ?.let {
                B.a(9754).plus(it)
            }
            ?.let { LocalizedText.translate(appContext, it) }
    }

    fun formatLastUpdate(refreshDate: Date?): String? {
        return refreshDate?.let {
            appContext.getString(
                R.string.certificate_last_update,
                updateDateFormat.format(it)
            )
        }
    }

    fun formatValidity(startDate: Date?, endDate: Date?): String? {
        // Both bounds are needed. If either date is missing, no validity text is produced.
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
        // The OTP is sent only when both ids are non-null and equal. A null on either side or a
        // mismatch reports an unknown error and makes no API call.
        if (transactionId != null && this.transactionId != null && this.transactionId == transactionId) {
            fetchCertFromOtp(otp, transactionId)
        } else {
            resultLiveData.value = Event(CertificateDetailsState.Error(LTErrorManuallyThrown.UNKNOWN_ERROR.toLtError()))
        }
    }

    fun refresh() {
        fetchCertificateList()
    }

    fun clearCertificate() {
        updateCertificate(null)
    }

    fun updateCertificate(value: LTCertificateDataResponse?) {
        this.certificateResponse = value
        // Only status ACT counts as active. A null response gives isActive false and isEmpty true.
        this.isActive.set(certificateResponse?.status == LTCertificateDataResponse.Status.ACT)
        this.isEmpty.set(certificateResponse == null)
        pemCertificate.value = certificateResponse?.let { CertificateMapper.toPem(it) }
        certificateData.value = certificateResponse
        certificateLevel.value = formatCertLevel(certificateResponse?.certificateLevelLabel)
        val validityStartDate = certificateResponse?.let { CertificateMapper.toPem(it) }?.getNotBefore()
        val validityEndDate = certificateResponse?.let { CertificateMapper.toPem(it) }?.getNotAfter()
        validity.value = formatValidity(validityStartDate, validityEndDate)
        // The last-update text uses the time of this call, not a date from the response. It is set
        // even when the certificate is cleared.
        lastUpdate.value = formatLastUpdate(Date())
    }

    override fun onRetry() {
        fetchCertificateList()
    }
}
