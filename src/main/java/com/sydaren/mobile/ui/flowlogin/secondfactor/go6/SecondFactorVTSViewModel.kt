/*
 * Drives the VTS step of the second-factor flow, in which the code comes from an external device
 * or scan instead of an SMS. The auth type comes from the user's login parameters and falls back
 * to DPM. For DPM and DP780, onInit loads pending transactions. While they load, iconLiveData
 * shows an animated refresh drawable. It then shows an icon derived from the returned data, or
 * null on failure. The fixed icon property stays null, so iconLiveData carries every icon this
 * screen shows.
 */
package com.sydaren.mobile.ui.flowlogin.secondfactor.go6

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.SydaRenMobile.R
import com.sydaren.mobile.api.core.UnauthenticatedApi
import com.sydaren.mobile.api.generated.models.LTEnumAuthType
import com.sydaren.mobile.biometric.Biometric
import android.content.ContextWrapper
import com.sydaren.mobile.impl.ApiResult
import com.sydaren.mobile.impl.FormValidator
import javax.inject.Inject
import com.sydaren.mobile.impl.SecondaryCountDownModel
import com.sydaren.mobile.impl.VtsOtpValidator
import com.sydaren.mobile.impl.toDeviceType
import com.sydaren.mobile.impl.toIcon
import com.sydaren.mobile.ui.flowlogin.secondfactor.BaseSecondFactorViewModel

class SecondFactorVTSViewModel @Inject constructor(
    languageAwareContext: ContextWrapper,
    secondaryCountDownModel: SecondaryCountDownModel,
    ltUnauthenticatedAPI: UnauthenticatedApi,
    biometricsHandler: Biometric.BiometricsHandler,
    otpValidator: VtsOtpValidator,
) : BaseSecondFactorViewModel(
    languageAwareContext,
    secondaryCountDownModel,
    ltUnauthenticatedAPI,
    biometricsHandler,
) {
    override val icon: Drawable? = null

    override val otpInput = FormValidator(
        languageAwareContext,
        FormValidator.Config(
            otpField,
            errorField,
            true,
            otpValidator,
            R.string.online_activation_authentication_error_vts_otp_invalid,
            maxLength = 8,
        )
    )
    override val otpHint = stringLiveData(R.string.home_action_scan_title)
    override val titleText = stringLiveData(R.string.vts_scan_description)
    override val authOtpHint = stringLiveData(R.string.online_activation_authentication_otp_hint)

    /**
     * As a getter, this is evaluated again on each access, so it reflects whatever userInfo holds
     * at that moment.
     */
    override val authType: LTEnumAuthType
        get() = userInfo?.loginAuthTypeParams?.authTypeEnum ?: LTEnumAuthType.DPM

    /**
     * The call is public, so it can also be made again to reload transactions for the given type.
     */
    fun fetchVTSTransactions(type: LTEnumAuthType) {
        launchLoading(ltApi) {
            // The refresh drawable is set inside the loading block, so it is visible for the whole
            // request.
            iconLiveData.value = ContextCompat.getDrawable(getLanguageContext(), R.drawable.ic_refresh_animated)
            ltApi.fetchTransactions(type.toDeviceType()).let {
                if (it is ApiResult.Success) {
                    processTransactions(it.data)
                    iconLiveData.value = it.data.toIcon(getLanguageContext())
                } else {
                    // Clearing the icon on failure removes the refresh animation before the error
                    // is handled.
                    iconLiveData.value = null
                    handleApiResult(it)
                }

            }

        }
    }

    override fun onInit() {
        super.onInit()
        // Only DPM and DP780 trigger a transaction fetch, and every other auth type leaves the
        // screen without one.
        when (authType) {
            LTEnumAuthType.DPM -> fetchVTSTransactions(authType)
            LTEnumAuthType.DP780 -> fetchVTSTransactions(authType)
            else -> {}
        }
    }
}
