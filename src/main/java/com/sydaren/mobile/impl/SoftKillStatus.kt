package com.sydaren.mobile.impl

/**
 * Sealed status type for the soft-kill check whose only shown case is Unavailable.
 */
internal sealed class SoftKillStatus : SessionItem() {
    data object Unavailable : SoftKillStatus()
}
