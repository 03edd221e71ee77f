package com.sydaren.mobile.impl

/** The detail sheet's calls into its view model. */
interface SharingDetailContract {
    /** Loads the sharing [originalShareId], opened from [flowType]. */
    fun initialize(originalShareId: String, flowType: FlowType)
}
