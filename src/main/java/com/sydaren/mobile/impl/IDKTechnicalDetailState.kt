/*
 * Mutable screen state that pairs technical-detail UI data and a flow resolver with the loading,
 * error and event fields that EventChannel requires.
 */
package com.sydaren.mobile.impl

data class IDKTechnicalDetailState(
    var uiData: TechnicalDetailState2 = TechnicalDetailState2.Initial,
    var flowType: AttributeFlowResolver? = null,
    override var isLoading: Boolean = false,
    override var error: FlowError? = null,
    override var event: LoginStep? = null
) : EventChannel<LoginStep> {
    companion object {
        /**
         * Same as the no-argument constructor: Initial UI data, no resolver, not loading, and no
         * error or event.
         */
        fun initial(): IDKTechnicalDetailState {
            return IDKTechnicalDetailState()
        }
    }
}
