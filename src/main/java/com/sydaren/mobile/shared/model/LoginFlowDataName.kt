package com.sydaren.mobile.shared.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Data related to the login flow.
 */
@Parcelize
class LoginFlowDataName(
    /**
     * FlowType
     */
    private val flowType: LoginFlowType,

    /**
     * The terms and conditions version shown during login.
     */
    private var termsAndConditionsVersionShown: String?,


    /**
     * The final Dorsadex signature.
     */
    private val dorsadexFinalSignature: String,

    /**
     * The name of the device.
     */
    private val deviceName: String,


    ) : Parcelable {


    //region ModelFields

    fun getDeviceName() = this.deviceName
    fun getDorsadexFinalSignature() = this.dorsadexFinalSignature
    /**
     * May return null when no terms version was recorded. The flowType is kept but has no getter
     * in this class.
     */
    fun getTermsAndConditionsVersionShown() = this.termsAndConditionsVersionShown
    //endregion
}
