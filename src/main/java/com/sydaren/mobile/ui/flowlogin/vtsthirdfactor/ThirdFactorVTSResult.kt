/*
 * Result of the VTS activation call: Success wraps the activation response, and Error wraps an
 * LTError for the fragment to show.
 */
package com.sydaren.mobile.ui.flowlogin.vtsthirdfactor

import com.sydaren.mobile.api.generated.models.LTActivationSuccesResponse
import com.sydaren.mobile.api.generated.models.LTError
import com.sydaren.mobile.impl.Keep

@Keep
sealed class ThirdFactorVTSResult {
    @Keep
    data class Success(val data: LTActivationSuccesResponse) : ThirdFactorVTSResult()
    @Keep
    data class Error(val ltError: LTError) : ThirdFactorVTSResult()
}
