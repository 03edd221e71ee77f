/*
 * Declares three ways to get a Flow of LoginFlowState for a login auth type: from an activation
 * payload, from the type alone, or from a next-step response.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTActivationFirstPayloadResponse
import com.sydaren.mobile.api.generated.models.LTNextStepResponse
import com.sydaren.mobile.shared.model.LoginAuthTypeParams
import kotlinx.coroutines.flow.Flow

interface LoginAuthFlow {
  fun create(
    authType: LoginAuthTypeParams,
    activationPayload: LTActivationFirstPayloadResponse,
    isAfterBLE: Boolean = false
  ): Flow<LoginFlowState>

  fun fromType(type: LoginAuthTypeParams): Flow<LoginFlowState>

  fun fromNextStep(
    authType: LoginAuthTypeParams,
    nextStepResponse: LTNextStepResponse
  ): Flow<LoginFlowState>
}
