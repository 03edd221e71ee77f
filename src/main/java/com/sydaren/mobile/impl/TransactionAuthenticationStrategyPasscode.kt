package com.sydaren.mobile.impl

import androidx.annotation.StringRes
import com.sydaren.mobile.vasco.transaction.TransactionIdentityAuthenticationManager.IdentityCheckMode

/** Used when no PIN is defined: the same keypad check, for the older passcode, under [titleRes]. */
class TransactionAuthenticationStrategyPasscode(
    validator: PincodeValidator<PincodeOutcome>,
    @StringRes override val titleRes: Int,
) : TransactionAuthenticationStrategyPincode(validator) {

    override val mode: IdentityCheckMode = IdentityCheckMode.PASSCODE
}
