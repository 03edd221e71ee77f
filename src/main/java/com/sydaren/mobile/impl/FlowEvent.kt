package com.sydaren.mobile.impl

/** What a sharing's detail sheet tells its screen once. */
sealed class FlowEvent : SessionItem() {
    /** The sheet's content no longer applies (the session changed in the wallet). */
    object Closed : FlowEvent()
}
