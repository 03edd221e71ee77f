/*
 * Defines the one-shot events the select-device screen can receive: navigation to a
 * LoginFlowState, or a prompt for the backup secret.
 */
package com.sydaren.mobile.ui.flowlogin.selectdevice

import com.sydaren.mobile.impl.Keep2
import com.sydaren.mobile.impl.LoginFlowState
import com.sydaren.mobile.impl.SessionItem

@Keep2
sealed class SelectDeviceEvent : SessionItem() {
    @Keep2
    class NavigateEvent(val direction: LoginFlowState) : SelectDeviceEvent()

    @Keep2
    class BackupSecretEvent : SelectDeviceEvent()
}
