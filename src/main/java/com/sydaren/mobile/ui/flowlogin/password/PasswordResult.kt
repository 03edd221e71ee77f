/*
 * Carries one password submission outcome to the screen: the activation response, or the API
 * error.
 */
package com.sydaren.mobile.ui.flowlogin.password

import com.sydaren.mobile.api.generated.models.LTActivationSuccesResponse
import com.sydaren.mobile.api.generated.models.LTError

sealed class PasswordResult {
    data class Success(val data: LTActivationSuccesResponse) : PasswordResult()
    data class Error(val ltError: LTError) : PasswordResult()
}
