package com.sydaren.mobile.shared.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Data related to the login flow.
 */
@Parcelize
data class LoginFlowData(
    /**
     * The type of the login flow.
     */
    private var flowType: LoginFlowType,

    /**
     * The terms and conditions version shown during login.
     */
    private var termsAndConditionsVersionShown: String?,

    /**
     * The Dorsadex payload.
     */
    private var dorsadexPayload1: String

) : Parcelable {
    //region ModelFields

    fun getFlowType(): LoginFlowType = this.flowType
    /**
     * The payload is not carried into withSignature. The result keeps only the flow type and terms
     * version, plus the given signature.
     */
    fun getDorsadexPayload() = this.dorsadexPayload1

    //endregion

    fun withSignature(
        signature: String,
    ) = LoginFlowDataSignature(
        flowType = flowType,
        termsAndConditionsVersionShown = termsAndConditionsVersionShown,
        dorsadexFinalSignature = signature
    )

}
