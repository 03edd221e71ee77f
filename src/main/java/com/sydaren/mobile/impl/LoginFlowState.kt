package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.shared.model.LoginAuthTypeParams
import com.sydaren.mobile.shared.model.LoginFlowData
import com.sydaren.mobile.ui.models.ThirdFactorPersistentData

/**
 * Holds the current state of the login flow.
 */
sealed class LoginFlowState {
    /**
     * Both the user id and the payload may be absent here, while BLE requires both.
     */
    data class DefaultState(
        val type : LoginAuthTypeParams,
        val internalUserId: String? = null,
        val transactionPayload: LTTransactionPayloadDataResponse? = null
    ) : LoginFlowState()
    /**
     * Biometry and Pincode carry identical fields; each state keeps its own canGoBackToCurrentStep
     * flag.
     */
    data class BiometryState(val loginData: LoginFlowData, val canGoBackToCurrentStep: Boolean) : LoginFlowState()
    data class PincodeState(val loginData: LoginFlowData, val canGoBackToCurrentStep: Boolean) : LoginFlowState()
    data class BleState(
        val type : LoginAuthTypeParams,
        val internalUserId: String,
        val transactionPayload: LTTransactionPayloadDataResponse
    ) : LoginFlowState()

    /** Nothing to do: the flow stays where it is. */
    object Idle : LoginFlowState()

    /** No pending step: the flow starts from its first screen. */
    object Default : LoginFlowState()

    /** A third factor was sent earlier and waits for the user. */
    data class ThirdFactorRequired(val data: ThirdFactorPersistentData) : LoginFlowState()
}
