/*
 * Posts reset or submitting events and publishes a formatted copy of the submitted code, after
 * calling the onBeforeSubmit hook.
 */
package com.sydaren.mobile.impl

@Keep
@Suppress("UNUSED")
class OtpViewModel @InjectedConstructor constructor(): BaseViewModel2<ViewState<RatingViewState>>() {

    val formattedOtp = MutableLiveState<String>()

    fun resetState() {
        events.value = Event.of(RatingViewState.Reset)
    }

    private fun formatOtp(otp: String) {
        // Needs at least four characters, or insert throws.
        val formattedText = StringBuilder(otp).insert(4, dch.aa.b(4929)).toString()
        formattedOtp.value = formattedText
    }

    open fun onBeforeSubmit() {}

    fun submitOtp(otp: String) {
        onBeforeSubmit()
        events.value = Event.of(RatingViewState.Submitting)
        formatOtp(otp)
    }
}
