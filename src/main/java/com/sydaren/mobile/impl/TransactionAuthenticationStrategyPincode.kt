package com.sydaren.mobile.impl

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.SydaRenMobile.R
import com.sydaren.mobile.error.InternalAppError
import com.sydaren.mobile.keyboard.numeric.NumericKeyPadBottomSheet
import com.sydaren.mobile.ui.customViews.NumericKeyPadView
import com.sydaren.mobile.vasco.transaction.TransactionIdentityAuthenticationManager
import com.sydaren.mobile.vasco.transaction.TransactionIdentityAuthenticationManager.IdentityCheckMode

/**
 * Used when the user has a PIN: the keypad sheet asks for it and [validator] checks it against the
 * Digipass. A PIN the Digipass locked ends in an error; a right one is handed back as the secret.
 */
open class TransactionAuthenticationStrategyPincode(
    private val validator: PincodeValidator<PincodeOutcome>,
) : TransactionAuthenticationStrategy {

    @StringRes
    protected open val titleRes: Int = R.string.pincode_keypad_message

    protected open val mode: IdentityCheckMode = IdentityCheckMode.PINCODE

    override fun authenticate(
        manager: TransactionIdentityAuthenticationManager,
        fragment: Fragment,
        callback: TransactionIdentityAuthenticationManager.IdentityCheckCallback
    ) {
        NumericKeyPadBottomSheet.newInstance(
            NumericKeyPadView.DoneStyle.OK, true, fragment.getString(titleRes), true, validator
        ) { outcome ->
            if (outcome.locked) callback.onError(InternalAppError.WRONG_DIGIPASS_SECRET_BLOCKED)
            else callback.onAuthenticated(mode, outcome.pincode)
        }.showDialog(fragment.childFragmentManager)
    }
}
