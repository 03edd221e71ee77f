package com.sydaren.mobile.impl

import androidx.lifecycle.MutableLiveData

/** What the one-time-password sheet does next. */
sealed class RatingViewState {
    /** The rating prompt is due. */
    object ShowRating : RatingViewState()

    object Idle : RatingViewState()
}

/** The sheet that shows a one-time password; every shown password counts towards the rating prompt. */
class RatingViewModel(private val ratingPrefs: LockoutPolicy) : BaseViewModel<RatingViewState>() {
    val otp = MutableLiveData<String>()

    fun submitOtp(otp: String) {
        this.otp.value = otp
        events.value = if (ratingPrefs.registerFailure()) RatingViewState.ShowRating else RatingViewState.Idle
    }
}
