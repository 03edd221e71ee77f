package com.sydaren.mobile.impl

data class SecondFactorBLEState(
    var uiData: SecondFactorUiData = SecondFactorUiData.Default,
    override var isLoading: Boolean = false,
    override var error: FlowError? = null,
    var bleError: BleErrorInfo? = null,
    override var event: SecondFactorEvent? = null
) : SecondFactorUiStateBle<SecondFactorEvent> {

    companion object {
        /**
         * New instance with all defaults: no errors, no event, not loading.
         */
        fun empty(): SecondFactorBLEState = SecondFactorBLEState()
    }
}
