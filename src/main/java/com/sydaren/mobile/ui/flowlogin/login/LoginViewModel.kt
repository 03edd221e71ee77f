/*
 * Runs a login screen: it checks the user id and password fields, sends them with an optional GPS
 * position to the unauthenticated login call, and turns the activation status in the reply into
 * events in the UI state. A LocationStatusTracker calls back into this view model once attached,
 * and onStatus caches the latest fix, which launchLocationCheck reads later. If no fix has
 * arrived, login goes out without coordinates. For a finished activation, the available auth
 * methods decide whether to route straight to a second-factor flow, offer a choice or fall back to
 * the security code.
 */
package com.sydaren.mobile.ui.flowlogin.login

import android.content.ContextWrapper
import androidx.databinding.ObservableField
import androidx.lifecycle.viewModelScope
import com.sydaren.mobile.Resources2
import com.sydaren.mobile.api.generated.models.LTEnumActivationStatus
import com.sydaren.mobile.api.generated.models.LTEnumAuthType
import com.sydaren.mobile.api.generated.models.LTValidateSessionKeyRequestGps
import com.sydaren.mobile.api.generated.models.LTValidateSessionKeyResponse
import com.sydaren.mobile.impl.AuthMethodMapper
import com.sydaren.mobile.impl.BackupService
import com.sydaren.mobile.impl.BaseViewModel
import com.sydaren.mobile.impl.BooleanState
import com.sydaren.mobile.impl.CountDownState
import com.sydaren.mobile.impl.EmojiValidator
import com.sydaren.mobile.impl.ErrorCode
import com.sydaren.mobile.impl.FlowError
import com.sydaren.mobile.impl.Keep2
import com.sydaren.mobile.impl.LocationInfo
import com.sydaren.mobile.impl.LocationProviderStatus
import com.sydaren.mobile.impl.LocationStatusTracker
import com.sydaren.mobile.impl.LoginAuthFlow
import com.sydaren.mobile.impl.NewUserArgs
import com.sydaren.mobile.impl.RegexValidator2
import com.sydaren.mobile.impl.UnauthenticatedApi
import com.sydaren.mobile.impl.mutableState
import com.sydaren.mobile.impl.requestFlow
import com.sydaren.mobile.impl.showError
import com.sydaren.mobile.impl.wrapRequest
import com.sydaren.mobile.location.LocationHandler
import com.sydaren.mobile.location.LocationIssueDialog
import com.sydaren.mobile.shared.model.LoginAuthTypeParams
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import strings.StringDecoder
import java.util.Locale

@Keep2
class LoginViewModel(
    context: ContextWrapper,
    private val ltUnauthenticatedAPI: UnauthenticatedApi,
    private val locationHandler: LocationHandler,
    private val backupService: BackupService,
    private val secondFactorRouter: LoginAuthFlow,
    userIdValidator: RegexValidator2,
    noEmojiValidator: EmojiValidator
) : BaseViewModel<LoginUiState>(LoginUiState.createDefault()), LocationStatusTracker.Listener {
    /**
     * This tracker is attached from onLocationPermissionResult or requestLocationPermission and
     * detached in onCleared.
     */
    private val locationTracker = LocationStatusTracker(locationHandler)
    /**
     * Holds the latest status from onStatus. It stays null until the first callback, and while
     * null the login request carries no GPS data.
     */
    private var locationInfo: LocationInfo? = null
    /**
     * Set only by updatePermissionState, alongside the isNewUser flag it pushes into the UI state.
     */
    private var permissionState: NewUserArgs? = null

    /**
     * All four fields start from the same decoded string. The two error fields are written through
     * formManager, not directly here.
     */
    val userIdError: ObservableField<String> = ObservableField(StringDecoder.decode(1272))
    val passwordError: ObservableField<String> = ObservableField(StringDecoder.decode(1272))
    val userIdInput = ObservableField<String>(StringDecoder.decode(1272))
    val passwordInput = ObservableField<String>(StringDecoder.decode(1272))

    /**
     * Pairs each input with its error field, validator and message. Its validate() result gates
     * launchLocationCheck before any network call.
     */
    val formManager = CountDownState(
        context,
        listOf(
            CountDownState.Field(
                userIdInput,
                userIdError,
                isEmpty = true,
                userIdValidator,
                Resources2.ErrorMessages.userIdErrorMessage
            ),
            CountDownState.Field(
                passwordInput,
                passwordError,
                isEmpty = true,
                noEmojiValidator,
                Resources2.ErrorMessages.passwordErrorMessage
            )
        ),
    )

    override fun reduce(state: LoginUiState) = state.copy()

    /**
     * A denied permission leaves the tracker detached, so locationInfo stays null and login
     * proceeds without coordinates.
     */
    fun onLocationPermissionResult(isPermissionGranted: Boolean) {
        if (isPermissionGranted) {
            locationTracker.attachListener(this)
        }
    }

    override fun onStatus(locationInfo: LocationInfo) {
        this.locationInfo = locationInfo
    }

    override fun onEnabledChanged(visible: Boolean) {
    }

    private suspend fun handleSessionKeyResponse(apiValue: LTValidateSessionKeyResponse) {
        when (apiValue.status) {
            LTEnumActivationStatus.FIN -> {
                processDeviceTypes(apiValue)
            }

            LTEnumActivationStatus.TRT,
            LTEnumActivationStatus.REC -> {
                // A missing flag counts as true, so the challenge-question event then carries
                // true.
                val firstQuestion = apiValue.requireChallengeQuestion ?: true

                // If terms still need accepting (true), the event skips the challenge question;
                // otherwise it requires it. Either way the event carries the same flag.
                val event = when (apiValue.shouldAcceptTermsAndCond) {
                    false -> LoginEvent.RequireChallengeQuestion(
                        firstQuestion
                    )

                    true -> LoginEvent.SkipChallengeQuestion(
                        firstQuestion
                    )
                }
                mutableState.update {
                    it.copy(event = event)
                }
            }

            LTEnumActivationStatus.ERR -> {
                // ERR sets no login event and shows only the device-not-valid error.
                showError(FlowError(ErrorCode.DEVICE_NOT_VALID_ANYMORE.toLtError()))
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Detaching stops the tracker from calling back into a view model that has been cleared.
        locationTracker.detachListener()
    }

    /**
     * Resetting to Empty clears the last event, so it is not handled twice.
     */
    fun setLoadingState() {
        mutableState.update {
            it.copy(event = LoginEvent.Empty)
        }
    }

    private suspend fun processDeviceTypes(apiValue: LTValidateSessionKeyResponse) {
        // Locale.ROOT keeps the uppercased id the same on every device locale. A null input
        // becomes an empty id.
        val userId = (userIdInput.get() ?: "").uppercase(Locale.ROOT)
        val deviceTypes =
            LoginAuthTypeParams.fromDeviceTypes(apiValue.deviceTypeList).toMutableList()
        // The backup method is appended after the server's types. For example, one server type
        // plus a restorable backup gives a size of 2, which leads to the selection screen rather
        // than direct routing.
        if (backupService.canRestore(userId)) {
            deviceTypes.add(AuthMethodMapper.map(LTEnumAuthType.BACKUP_SECRET))
        }
        // A single method is routed directly, several are offered for selection,
        // none falls back to the security code.
        val authType = when (deviceTypes.size) {
            1 -> deviceTypes.first()
            else -> when {
                deviceTypes.isNotEmpty() -> {
                    mutableState.update {
                        it.copy(
                            event = LoginEvent.SelectAuthTypes(deviceTypes.toTypedArray(), userId)
                        )
                    }
                    // Returning here skips routeAuthType, leaving the user's choice to the screen
                    // handling SelectAuthTypes.
                    return
                }

                else -> AuthMethodMapper.map(LTEnumAuthType.SECURITY_CODE)
            }
        }

        routeAuthType(authType, userId)
    }

    private suspend fun routeAuthType(
        param: LoginAuthTypeParams,
        userId: String
    ) {
        // If the wrapped flow completes without emitting, the method returns and no second-factor
        // event is set.
        val flowState = wrapRequest(secondFactorRouter.fromType(param)).firstOrNull() ?: return
        mutableState.update {
            it.copy(event = LoginEvent.ShowDevice2Factor(flowState, userId))
        }
    }

    fun launchLocationCheck() = viewModelScope.launch {
        // An invalid form ends the coroutine before any location read or request.
        if (!formManager.validate()) return@launch
        val info = locationInfo
        // Coordinates are sent only when a fix exists and the provider is reported enabled. A fix
        // with the provider disabled is dropped.
        val gpsRequest =
            if (info?.location != null && info.status == LocationProviderStatus.LOCATION_PROVIDER_ENABLED) {
                LTValidateSessionKeyRequestGps(
                    info.location!!.latitude.toBigDecimal(),
                    info.location!!.longitude.toBigDecimal()
                )
            } else {
                null
            }

        val response = wrapRequest(requestFlow {
            ltUnauthenticatedAPI.login(
                userIdInput.get()!!,
                passwordInput.get()!!,
                gpsRequest
            )
        })
            .firstOrNull()
        // A null first value from the wrapped request leaves the state untouched.
        response?.let { handleSessionKeyResponse(it) }
    }

    fun updatePermissionState(value: NewUserArgs?) {
        permissionState = value
        mutableState.update {
            // A null argument clears the new-user flag to false.
            it.copy(uiData = BooleanState(value?.isNewUser ?: false))
        }
    }

    fun requestLocationPermission() {
        // This attaches without the permission check that onLocationPermissionResult makes.
        locationTracker.attachListener(this)
    }

    override fun onPermissionState(dialogMode: LocationIssueDialog.DialogMode) {
        mutableState.update {
            // Every dialog mode produces the same event, which hands the location handler to the
            // screen.
            it.copy(event = LoginEvent.AskGPSPermission(locationHandler))
        }
    }
}
