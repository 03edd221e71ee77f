/*
 * Closed set of outcomes for SMS link verification: idle, an API error, a rejected deep link
 * carried with the URI that failed, or a successful activation response.
 */
package com.sydaren.mobile.ui.flowlogin.smslinkverification

import android.net.Uri
import com.sydaren.mobile.api.generated.models.LTActivationSuccesResponse
import com.sydaren.mobile.api.generated.models.LTError
import com.sydaren.mobile.impl.Keep

@Keep
sealed class SmsLinkVerificationResult {

    @Keep
    object Idle : SmsLinkVerificationResult()

    @Keep
    data class Error(val ltError: LTError) : SmsLinkVerificationResult()

    @Keep
    data class LinkError(val error: SmsLinkVerificationViewModel.DeepLinkError, val uri: Uri) : SmsLinkVerificationResult()

    @Keep
    data class Success(val data: LTActivationSuccesResponse) : SmsLinkVerificationResult()
}
