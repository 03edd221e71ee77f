package com.sydaren.mobile.impl

/** Shows the code of the scanned instance (its serial number) for the user to check before the PIN. */
class OtpInputFragment : ActivationCodeInputFragment() {

    interface Callbacks : ActivationCodeInputFragment.Callbacks

    companion object {
        fun newInstance(otp: String) = OtpInputFragment().apply { arguments = ActivationCodeInputFragment.newInstance(otp).arguments }
    }
}
