/*
 * Abstract holder of optional data plus an initialization state that starts Uninitialized;
 * requireData reports an error through Preconditions4 until updateState has moved the state
 * elsewhere.
 */
package com.sydaren.mobile.impl

@Keep2
abstract class StateHolder2 {

    private var state = InitializationState.Uninitialized
    var data: Data? = null

    fun requireData(): Data? {
        if (state == InitializationState.Uninitialized) {
            Preconditions4.reportError(StringTable.StringLookup.get(30796))
        }
        return data
    }

    fun updateState(state: InitializationState) {
        this.state = state
    }

    abstract fun initialize()
    abstract fun release()
}
