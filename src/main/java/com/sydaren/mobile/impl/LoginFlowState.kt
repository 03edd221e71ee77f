package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTTransactionPayloadDataResponse
import com.sydaren.mobile.shared.model.LoginAuthTypeParams
import com.sydaren.mobile.shared.model.LoginFlowData

/**
 * Holds the current state of the login flow.
 */
sealed class LoginFlowState {
    /**
     * Both the user id and the payload may be absent here, while BLE requires both.
     */
    data class Default(
        val type : LoginAuthTypeParams,
        val internalUserId: String? = null,
        val transactionPayload: LTTransactionPayloadDataResponse? = null
    ) : LoginFlowState()
    /**
     * Biometry and Pincode carry identical fields; each state keeps its own canGoBackToCurrentStep
     * flag.
     */
    data class Biometry(val loginData: LoginFlowData, val canGoBackToCurrentStep: Boolean) : LoginFlowState()
    data class Pincode(val loginData: LoginFlowData, val canGoBackToCurrentStep: Boolean) : LoginFlowState()
    data class BLE(
        val type : LoginAuthTypeParams,
        val internalUserId: String,
        val transactionPayload: LTTransactionPayloadDataResponse
    ) : LoginFlowState()
}
