package com.sydaren.mobile.shared.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Data related to the login flow.
 */
@Parcelize
class LoginFlowDataSignature(
    private val flowType: LoginFlowType,

    /**
     * The terms and conditions version shown during login.
     */
    private var termsAndConditionsVersionShown: String?,


    /**
     * The final Dorsadex signature.
     */
    private val dorsadexFinalSignature: String

) : Parcelable {
    //region ModelFields

    fun getFlowType(): LoginFlowType = this.flowType
    /**
     * The terms version has no getter here. It only passes on through withDeviceName, which copies
     * every field and adds the device name.
     */
    fun getDorsadexFinalSignature() = this.dorsadexFinalSignature
    //endregion


    fun withDeviceName(
        deviceName: String,
    ) = LoginFlowDataName(
        flowType = flowType,
        termsAndConditionsVersionShown = termsAndConditionsVersionShown,
        dorsadexFinalSignature = dorsadexFinalSignature,
        deviceName = deviceName,
    )
}
