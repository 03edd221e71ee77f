/*
 * Shows a dialog offering biometric sign-in, then starts biometric authentication whichever button
 * is pressed. Both buttons first record that the reminder was shown. The button only decides the
 * third argument: the positive one passes null and the negative one passes biometryUsage.
 */
package com.sydaren.mobile.impl

import androidx.fragment.app.Fragment

import com.sydaren.mobile.Resources2

@Keep2
class PincodeBiometryPrompt(
    val pincodePrefs: PincodePrefs,
    val biometryUsage: ChallengeStatus
) : BiometryPrompt {

    override fun showPrompt(
        manager: BiometryManager,
        fragment: Fragment,
        listener: BiometryManager.Listener
    ) {
        // All the dialog's texts and its context come from the fragment, so it must be attached
        // when this runs, or requireContext throws.
        ErrorDialog.Builder.FACTORY.create()
            .setContext(fragment.requireContext())
            .setTitle(fragment.getString(Resources2.ErrorMessages.biometry_prompt_title))
            .setMessage2(fragment.getString(Resources2.ErrorMessages.biometry_prompt_message))
            .setPositiveText(fragment.getString(Resources2.ErrorMessages.biometry_prompt_positive))
            .setNegativeText(fragment.getString(Resources2.ErrorMessages.biometry_prompt_negative))
            .setPositiveListener {
                pincodePrefs.markReminderShown()
                manager.authenticate(fragment, listener, null)
            }
            .setNegativeListener {
                pincodePrefs.markReminderShown()
                manager.authenticate(fragment, listener, biometryUsage)
            }
            .build()
    }
}
