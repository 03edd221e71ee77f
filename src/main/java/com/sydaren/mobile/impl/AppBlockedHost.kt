package com.sydaren.mobile.impl

import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * This interface provides the helpers to observe the "app blocked" state.
 */
interface AppBlockedHost {

    /**
     * Star projections mean callers can only read these values as Any?.
     */
    val state: StateFlow<AuthProofState>
    val uiEvents: Flow<*>
    /**
     * Unlike the variant below, this takes no reset step. The result is a flow handed back to the
     * caller.
     */
    fun observeAppBlocked(
        fragment: Fragment,
        appBlockedCallback: AppBlockedListener
    ): Flow<*>

    /**
     * Observes the "app blocked" state and resets the view through [onResetView].
     *
     * @param fragment The fragment to observe from.
     * @param appBlockedCallback The callback used when the app is blocked.
     * @param onResetView The function to reset the view to its original state.
     */
    fun observeAppBlockedWithReset(
        fragment: Fragment,
        appBlockedCallback: AppBlockedListener,
        onResetView: () -> Unit
    ): Flow<*>
}
