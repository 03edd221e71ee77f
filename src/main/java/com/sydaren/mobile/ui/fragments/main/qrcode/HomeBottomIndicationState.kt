/*
 * Holds the bottom indication's screen state: a HomeUiData flag, loading and error status, and one
 * pending ScanState event.
 */
package com.sydaren.mobile.ui.fragments.main.qrcode

import com.sydaren.mobile.impl.FlowError
import com.sydaren.mobile.impl.HomeUiData
import com.sydaren.mobile.impl.Keep2
import com.sydaren.mobile.impl.EventChannel

@Keep2
data class HomeBottomIndicationState(

    var uiData: HomeUiData = HomeUiData(false),

    @JvmField var isLoading: Boolean = false,
    @set:JvmName("assignError") override var error: FlowError? = null,
    @JvmField var event: ScanState? = null,

    ) : EventChannel<ScanState> {

    override fun setLoading(loading: Boolean) {
        isLoading = loading
    }

    override fun setError(error: FlowError?) {
        this.error = error
    }

    override fun postEvent(event: ScanState) {
        this.event = event
    }

    override fun consumeEvent(): ScanState? {
        // Returns the pending event and clears it, so a second call returns null until postEvent
        // runs again.
        return event.also { event = null }
    }

    companion object {

        fun createDefault(): HomeBottomIndicationState {
            return HomeBottomIndicationState()
        }
    }
}
