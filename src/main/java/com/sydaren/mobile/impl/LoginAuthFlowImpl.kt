package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTActivationFirstPayloadResponse
import com.sydaren.mobile.api.generated.models.LTEnumAuthType
import com.sydaren.mobile.api.generated.models.LTEnumDeviceType
import com.sydaren.mobile.api.generated.models.LTEnumFlowBLocked
import com.sydaren.mobile.api.generated.models.LTNextStepResponse
import com.sydaren.mobile.shared.model.LoginAuthTypeParams
import com.sydaren.mobile.shared.model.LoginFlowData
import com.sydaren.mobile.shared.model.LoginFlowType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

/**
 * Where the login flow goes around the second factor of a device that joins an existing account:
 * to the factor's screen (with the transaction a token or app device signs), and, once the factor
 * is accepted, to the security set-up (biometrics when the device offers them, else the PIN).
 */
class LoginAuthFlowImpl(
    private val ltUnauthenticatedApi: UnauthenticatedApi,
    private val biometricsHandler: BiometricHandler.BiometricCallbackHandler,
) : LoginAuthFlow {

    /** The user the login step proved, for whom the server makes the transaction. */
    private val internalUserId: String?
        get() = (ltUnauthenticatedApi as? com.sydaren.mobile.api.core.AbstractLTAPIClient)?.configuration?.networkSession?.sessionContext?.internalUserId

    override fun create(
        authType: LoginAuthTypeParams,
        activationPayload: LTActivationFirstPayloadResponse,
        isAfterBLE: Boolean,
    ): Flow<LoginFlowState> {
        val data = LoginFlowData(LoginFlowType.Association, null, activationPayload.activationPayload1)
        // After a BLE exchange the device cannot go back to it.
        val canGoBack = !isAfterBLE
        return flowOf(
            if (biometricsHandler.status.isEnabled()) LoginFlowState.BiometryState(data, canGoBack)
            else LoginFlowState.PincodeState(data, canGoBack)
        )
    }

    override fun fromType(type: LoginAuthTypeParams): Flow<LoginFlowState> = flow {
        val deviceType = when (type.authType) {
            LTEnumAuthType.GO6 -> LTEnumDeviceType.GO6
            LTEnumAuthType.DPM -> LTEnumDeviceType.DPM
            LTEnumAuthType.DP780 -> LTEnumDeviceType.DP780
            else -> null
        }
        // Codes the user types (SMS, security code, backup secret, e-mail) need no transaction.
        if (deviceType == null) {
            emit(LoginFlowState.DefaultState(type))
            return@flow
        }
        when (val result = ltUnauthenticatedApi.get2ndFactorTransaction(deviceType)) {
            is ApiResult.Success -> emit(LoginFlowState.DefaultState(type, internalUserId, result.value))
            is ApiResult.Failure -> throw ApiFailureException(FlowError(result.error))
            else -> throw ApiFailureException(FlowError(ApiResult.Error.Default))
        }
    }

    override fun fromNextStep(
        authType: LoginAuthTypeParams,
        nextStepResponse: LTNextStepResponse,
    ): Flow<LoginFlowState> = when (nextStepResponse.nextStep) {
        // The server asks for one more factor: an SMS code, or a transaction signed on the
        // user's other device.
        LTEnumFlowBLocked.SMS_OTP -> flowOf(LoginFlowState.DefaultState(AuthMethodMapper.map(LTEnumAuthType.SMS_OTP)))
        LTEnumFlowBLocked.VTS2_VTS -> flowOf(
            LoginFlowState.DefaultState(AuthMethodMapper.map(LTEnumAuthType.DPM), null, nextStepResponse.transaction)
        )
        else -> flowOf(LoginFlowState.DefaultState(authType))
    }
}
