package com.sydaren.mobile.impl

/** The host of a screen that offers the move from the passcode to a PIN: it shows the offer. */
interface PincodeMigrationHost {
    fun showPincodeMigrationPopup(model: PincodeMigrationViewModel, onClosed: () -> Unit)
}
