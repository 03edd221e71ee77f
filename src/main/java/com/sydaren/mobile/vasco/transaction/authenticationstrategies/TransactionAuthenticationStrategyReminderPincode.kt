/*
 * Asks the user, through a two-button dialog, whether to set a pincode before a transaction
 * identity check, then hands the check to the authentication manager. Both buttons record that the
 * reminder was shown and then delegate; they differ only in the third argument passed.
 */
package com.sydaren.mobile.vasco.transaction.authenticationstrategies

import androidx.fragment.app.Fragment

import com.SydaRenMobile.R
import com.sydaren.mobile.common.dialog.ContextDialog
import com.sydaren.mobile.impl.Reminder
import com.sydaren.mobile.impl.PincodePrefs
import com.sydaren.mobile.impl.TransactionAuthenticationStrategy
import com.sydaren.mobile.vasco.transaction.TransactionIdentityAuthenticationManager

class TransactionAuthenticationStrategyReminderPincode(private val pincodePrefs: PincodePrefs, private val biometryUsage: Reminder): TransactionAuthenticationStrategy {
    override fun authenticate(
            authenticationManager: TransactionIdentityAuthenticationManager,
            fragment: Fragment,
            callback: TransactionIdentityAuthenticationManager.IdentityCheckCallback) {
        // Authentication starts only from the button callbacks below, so the caller's callback is
        // reached only after the user picks one of them.
        ContextDialog.Builder.newBuilder()
                .setContext(fragment.requireContext())
                .setTitle(fragment.getString(R.string.set_pincode_reminder_title))
                .setMessage2(fragment.getString(R.string.pincode_reminder_alert_text))
                .setPositiveText(fragment.getString(R.string.pincode_reminder_alert_ok))
                .setNegativeText(fragment.getString(R.string.pincode_reminder_alert_cancel))
                .setPositiveCallback {
                    // Recorded before delegating, so the reminder counts as shown even if the
                    // authentication call fails.
                    pincodePrefs.markReminderShown()
                    authenticationManager.authenticate(fragment, callback, null)
                }
                .setNegativeCallback {
                    pincodePrefs.markReminderShown()
                    // Unlike the positive button, this one passes the injected Reminder instead of
                    // null.
                    authenticationManager.authenticate(fragment, callback, biometryUsage)
                }
                .create2()
    }
}
