/*
 * Mutable data class holding kill-switch UI data plus the loading, error and event fields that
 * EventChannel requires. createDefault builds an instance with every default.
 */
package com.sydaren.mobile.impl

data class KillSwitchState(
    var uiData: KillSwitchUiData = KillSwitchUiData(),
    override var isLoading: Boolean = false,
    override var error: UiError? = null,
    override var event: KillSwitchEvent? = null
) : EventChannel<KillSwitchEvent> {

    companion object Factory {
        fun createDefault(): KillSwitchState = KillSwitchState()
    }
}
