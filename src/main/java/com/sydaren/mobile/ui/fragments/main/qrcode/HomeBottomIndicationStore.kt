/*
 * Backs the bottom indication by persisting a hidden flag in SharedPreferences and publishing
 * state through the inherited stateFlow. Each toggle method swaps in a copied state inside a
 * compare-and-set retry loop.
 */
package com.sydaren.mobile.ui.fragments.main.qrcode

import android.content.SharedPreferences
import com.sydaren.mobile.impl.BaseViewModel
import com.sydaren.mobile.impl.HomeUiData
import com.sydaren.mobile.impl.IndicationActions
import com.sydaren.mobile.impl.Keep2

@Keep2
class HomeBottomIndicationStore(private val sharedPreferences: SharedPreferences) :
    BaseViewModel<HomeBottomIndicationState>(HomeBottomIndicationState.createDefault()), IndicationActions {

    /**
     * Persisted under a fixed key, defaulting to false; apply() commits asynchronously.
     */
    var isHidden: Boolean
        get() = sharedPreferences.getBoolean("e01b0f9f-dfb3-4be8-8a09-c00905a7bfd0", false)
        set(value) = sharedPreferences.edit().putBoolean("e01b0f9f-dfb3-4be8-8a09-c00905a7bfd0", value).apply()

    public override fun reduce(state: HomeBottomIndicationState): HomeBottomIndicationState {
        return state.copy()
    }

    /**
     * Only reads isHidden and never writes it; uiData gets its inverse, so with the stored flag
     * false the state gets HomeUiData(true).
     */
    override fun toggleHidden() {
        val stateFlow = this.stateFlow
        // Retry until the new state is set atomically
        do {
            val current = stateFlow.value
        } while (!stateFlow.compareAndSet(current, current.copy(uiData = HomeUiData(!isHidden))))
    }

    override fun hideAndToggle() {

        // Written before the loop, so !isHidden is false and uiData always becomes
        // HomeUiData(false), with the event reset to ScanState.Idle.
        isHidden = true
        val stateFlow = this.stateFlow
        // Retry until the new state is set atomically
        do {
            val current = stateFlow.value
        } while (!stateFlow.compareAndSet(
                current,
                current.copy(uiData = HomeUiData(!isHidden), event = ScanState.Idle)
            )
        )
    }
}
