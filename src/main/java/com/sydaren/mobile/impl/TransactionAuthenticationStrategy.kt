package com.sydaren.mobile.impl

import androidx.fragment.app.Fragment
import com.sydaren.mobile.vasco.transaction.TransactionIdentityAuthenticationManager

/** One way of asking the user to confirm their identity (biometry, PIN, passcode, PIN reminder). */
interface TransactionAuthenticationStrategy {
    fun authenticate(
        manager: TransactionIdentityAuthenticationManager,
        fragment: Fragment,
        callback: TransactionIdentityAuthenticationManager.IdentityCheckCallback
    )
}
