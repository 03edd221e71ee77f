package com.sydaren.mobile.impl

import android.view.MenuItem
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject

/**
 * The welcome screen of a device that is not activated. A former activation whose account got
 * blocked (PIN locked) or deactivated leaves its state in the user preferences: the info menu
 * then shows, and the account info is offered once on load.
 */
class DeactivationViewModel @Inject constructor(private val userPrefs: UserPrefs) : ViewModel(), ActionScreenViewModel {

    private val _results = MutableLiveData<Event<DeactivationResult>>()
    val results: LiveData<Event<DeactivationResult>> = _results

    private val _errorState = MutableLiveData(false)
    /** Whether the account info menu shows. */
    val errorState: LiveData<Boolean> = _errorState

    fun load() {
        val blocked = userPrefs.blockingState != 0
        _errorState.value = blocked
        if (blocked) showAccountInfo()
    }

    private fun showAccountInfo() = post(
        DeactivationResult.StateLoaded(userPrefs.blockingState, userPrefs.attemptCount, userPrefs.appDeactivated)
    )

    private fun post(result: DeactivationResult) {
        _results.value = Event(result)
    }

    override fun getMessage(): String? = null

    override fun isMessageVisible(): Boolean = false

    override fun onPrimaryButtonClick() = post(DeactivationResult.Cancelled)

    override fun onSecondaryButtonClick() = post(DeactivationResult.Deactivated)

    override fun onFirstTextButtonClick() = post(DeactivationResult.ErrorShown)

    override fun onSecondTextButtonClick() = post(DeactivationResult.Retry)

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        if (item.itemId != com.SydaRenMobile.R.id.toolbar_action) return false
        showAccountInfo()
        return true
    }
}
