package com.sydaren.mobile.impl

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sydaren.mobile.vasco.storage.SecureStorage
import com.sydaren.mobile.vasco.storage.isUserPasscodeDefined
import com.sydaren.mobile.vasco.storage.isUserPinCodeDefined

/**
 * The move from the old passcode to a PIN: it is due while a passcode is stored and no PIN is.
 */
class PincodeMigrationViewModel(private val secureStorage: SecureStorage) : ViewModel() {

    sealed class ViewState {
        object Cancelled : ViewState()

        object ShowChangePinCode : ViewState()
    }

    val viewState = MutableLiveData<ViewState?>()

    fun isMigrationPending(): Boolean = secureStorage.isUserPasscodeDefined && !secureStorage.isUserPinCodeDefined

    /** Sends the state when it changed: the screen that closed on a state asks again and must not get it twice. */
    fun refresh() {
        val state = if (isMigrationPending()) ViewState.ShowChangePinCode else ViewState.Cancelled
        if (state != viewState.value) viewState.postValue(state)
    }
}
