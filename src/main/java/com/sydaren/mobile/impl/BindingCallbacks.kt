package com.sydaren.mobile.impl

import com.sydaren.mobile.ui.flowlogin.devicename.DeviceNameViewModel

/** The device-name form's continue action (button or keyboard "done"): the keyboard closes, the name goes on. */
class BindingCallbacks(
    private val viewModel: DeviceNameViewModel,
    private val keyboard: KeyboardController,
) {
    fun onContinue() {
        keyboard.close()
        viewModel.onContinue()
    }
}
