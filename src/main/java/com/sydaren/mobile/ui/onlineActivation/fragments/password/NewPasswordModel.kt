/*
 * Backs the new-password step of online activation. Observable fields hold the password, its
 * confirmation and their error messages, and valid holds the outcome of the latest check. validate
 * runs an optional empty-field check and then the character, weakness and match rules.
 * sendPassword validates again, fetches crypto keys, builds an ActivationRequest from the
 * arguments bundle, and turns the service result into a NewPasswordState. The arguments must be
 * set before sending, because every request field is read from the bundle when it is accessed.
 */
package com.sydaren.mobile.ui.onlineActivation.fragments.password

import android.content.Context
import android.os.Bundle
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.SydaRenMobile.R
import com.sydaren.mobile.api.model.ActivationData
import com.sydaren.mobile.impl.ActivationRequest
import com.sydaren.mobile.impl.ActivationService
import com.sydaren.mobile.impl.ApiError
import com.sydaren.mobile.impl.AppSettings
import com.sydaren.mobile.impl.NewPasswordState
import com.sydaren.mobile.impl.PasswordForm
import com.sydaren.mobile.impl.TokenProvider
import javax.inject.Inject
import com.sydaren.mobile.mvvm.LoadingViewModel
import com.sydaren.mobile.persistence.mananger.InstanceIdManager
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import lyfcvhmk.x

class NewPasswordModel @Inject constructor(private val appSettings: AppSettings,
                                        private val context: Context,
                                        private val activationService: ActivationService,
                                        private val tokenProvider: TokenProvider,
                                        private val instanceIdManager: InstanceIdManager) :
    LoadingViewModel<NewPasswordState>() {

    var arguments: Bundle? = null
    private val activationData
        get() = arguments?.getParcelable<ActivationData>(x.a(849))!!
    private val activationCode
        get() = arguments?.getString(x.a(847))!!
    private val serialNumber
        get() = arguments?.getString(x.a(851))!!
    private val username
        get() = arguments?.getString(x.a(853))!!
    private val deviceId
        get() = arguments?.getString(x.a(855))!!
    private val otpCode
        get() = arguments?.getString(x.a(857))

    /**
     * Passed to fetchKeys when sendPassword gets the keys for encryption.
     */
    var form = PasswordForm()

    val password = ObservableField(x.a(843))
    val passwordError = ObservableField<String>()
    val confirmPassword = ObservableField(x.a(843))
    val confirmPasswordError = ObservableField<String>()
    /**
     * Starts false and changes only through validate, so sendPassword acts only after the latest
     * check passes.
     */
    val valid = ObservableBoolean(false)

    private fun checkPassword(): Boolean {
        with(password.get() ?: x.a(858)) {
            val newPassword = this
            // An empty password skips the character and weakness rules, and only its error is
            // overwritten. Emptiness is reported by isInputNotEmpty instead.
            if (isNotEmpty()) {
                if (!appSettings.isAuthorizedPassword(this)) {
                    passwordError.set(context.getString(R.string.online_activation_personal_password_error_must_contain_authorized_characters))
                    return false
                }
                else if (appSettings.isWeakPassword(this)) {
                    passwordError.set(context.getString(R.string.online_activation_personal_password_error_weak_or_equal_to_current))
                    return false
                }
            }
            passwordError.set(x.a(858))
            with(confirmPassword.get() ?: x.a(858)) {
                // A mismatch is reported only once the confirmation has text, so a half-filled
                // form does not show it early.
                if (isNotEmpty() && this != newPassword) {
                    confirmPasswordError.set(context.getString(R.string.online_activation_personal_password_error_need_to_be_same))
                    return false
                }
            }
            confirmPasswordError.set(x.a(858))
            // Both fields empty also gives true here, which is why validate can run the
            // empty-field check first.
            return true
        }
    }

    private fun isInputNotEmpty() =
        when {
            (password.get() ?: x.a(844)).isEmpty() -> {
                passwordError.set(context.getString(R.string.empty_field))
                false
            }
            (confirmPassword.get() ?: x.a(844)).isEmpty() -> {
                confirmPasswordError.set(context.getString(R.string.empty_field))
                false
            }
            else -> true
        }

    /**
     * For example, with checkEmptyFirst true and an empty password, valid becomes false and
     * checkPassword never runs. With false, two empty fields pass.
     */
    fun validate(checkEmptyFirst: Boolean) {
        if (checkEmptyFirst && !isInputNotEmpty()) {
            valid.set(false)
            return
        }
        valid.set(checkPassword())
    }

    // Encrypts the username and password with the fetched keys and starts the activation.
    fun sendPassword() = launch(start = CoroutineStart.UNDISPATCHED) {
        // Empty fields are always checked here, so a form left blank cannot be sent.
        validate(true)
        if (!valid.get()) {
            return@launch
        }

        // If no keys come back, the coroutine ends without changing state.
        val cryptoKeys = fetchKeys(activationService, form) ?: return@launch

        handleFlow(activationService.startActivation(ActivationRequest(
                activationData,
                tokenProvider.getToken(),
                serialNumber,
                deviceId,
                otpCode,
                activationCode,
                cryptoKeys.getPublicKey(),
                cryptoKeys.encrypt(username),
                cryptoKeys.encrypt(password.get()
                    ?: x.a(41209))))) {
            // Success needs both the flag and non-null data. The device id is registered before
            // Success is published.
            if (it.isSuccess && it.data != null) {
                instanceIdManager.register(deviceId)
                state.set(NewPasswordState.Success(it.data!!))
            } else if (it.error != null) {
                state.set(NewPasswordState.ApiErrorState(it.error!!))
            } else {
                // A result with neither data nor an error is treated as a failure.
                throw Exception(x.a(24734))
            }
        }

    }

    /**
     * Turns an unexpected throwable into ExceptionState so the view sees it as a state change.
     */
    override fun onError(t: Throwable) {
        state.set(NewPasswordState.ExceptionState(t))
    }

    /**
     * Gives the same ApiErrorState as an error carried inside a result.
     */
    override fun onApiError(apiError: ApiError) {
        state.set(NewPasswordState.ApiErrorState(apiError))
    }
}
