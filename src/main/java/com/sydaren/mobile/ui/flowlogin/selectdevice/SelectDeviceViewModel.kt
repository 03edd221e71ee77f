/*
 * Drives the device-selection step of login. setDeviceList stores the arguments and a sorted
 * device array. onDeviceSelected and onSecurityCodeSelected launch chooseDirection, which asks
 * LoginAuthFlow for a direction and posts a NavigateEvent into state. checkBackupSecret resets
 * state and posts a BackupSecretEvent when the devices include the backup-secret type. Every state
 * change is a compareAndSet retry loop on state.
 */
package com.sydaren.mobile.ui.flowlogin.selectdevice

import androidx.lifecycle.viewModelScope
import com.sydaren.mobile.api.generated.models.LTEnumAuthType
import com.sydaren.mobile.impl.AuthMethodMapper
import com.sydaren.mobile.impl.BaseViewModel
import com.sydaren.mobile.impl.Keep2
import com.sydaren.mobile.impl.LoginAuthFlow
import com.sydaren.mobile.impl.SelectDeviceArgs
import com.sydaren.mobile.impl.wrapRequest
import com.sydaren.mobile.shared.model.LoginAuthTypeParams
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

@Keep2
internal class SelectDeviceViewModel(
    private val secondFactorRouter: LoginAuthFlow
) : BaseViewModel<SelectDeviceState>(SelectDeviceState.initial()) {

    var deviceListResult: SelectDeviceArgs? = null

    private var devices: Array<LoginAuthTypeParams> = arrayOf()

    fun onDeviceSelected(device: LoginAuthTypeParams) {
        viewModelScope.launch {
            chooseDirection(device)
        }
    }

    override fun reduce(state: SelectDeviceState): SelectDeviceState {
        // Returns a copy holding the same values.
        return state.copy()
    }

    fun getDevices() = devices

    /**
     * Nothing changes when the router gives no direction; only a non-null direction sets NavigateEvent.
     */
    private suspend fun chooseDirection(type: LoginAuthTypeParams) {
        // firstOrNull collects only the first emitted value and then stops collecting; an empty
        // flow gives null.
        wrapRequest(secondFactorRouter.fromType(type)).firstOrNull()?.let { direction ->
            // Retry until the state is swapped atomically
            val stateFlow = state
            do {
                val current = stateFlow.value
            } while (!stateFlow.compareAndSet(current, current.copy(event = SelectDeviceEvent.NavigateEvent(direction))))
        }
    }

    fun onSecurityCodeSelected() {
        viewModelScope.launch {
            // A security code is routed like any selected device, by mapping SECURITY_CODE to a
            // LoginAuthTypeParams.
            val device = AuthMethodMapper.map(LTEnumAuthType.SECURITY_CODE)
            chooseDirection(device)
        }
    }

    fun setDeviceList(deviceListArgs: SelectDeviceArgs?) {
        deviceListResult = deviceListArgs
        // sort() reorders the argument's array in place, so the array inside deviceListResult is
        // sorted too; a null argument or null devices leaves an empty array.
        devices = deviceListArgs?.devices?.apply { sort() } ?: arrayOf()
    }

    fun checkBackupSecret() {
        val stateFlow = state
        // The reset to initial state clears loading, error and any event not yet consumed, before
        // the check below.
        do {
            val current = stateFlow.value
        } while (!stateFlow.compareAndSet(current, SelectDeviceState.initial()))
        // contains compares by equals with the mapped BACKUP_SECRET value; if it is absent, state
        // stays initial with no event.
        if (devices.contains(AuthMethodMapper.map(LTEnumAuthType.BACKUP_SECRET))) {
            val eventFlow = state
            do {
                val current = eventFlow.value
            } while (!eventFlow.compareAndSet(current, current.copy(event = SelectDeviceEvent.BackupSecretEvent())))
        }
    }

}
