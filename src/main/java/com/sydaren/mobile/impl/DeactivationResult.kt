package com.sydaren.mobile.impl

/** What the welcome screen asks its host to do next. */
sealed class DeactivationResult {
    /** Activate a new device for a new user. */
    object Cancelled : DeactivationResult()

    /** Activate this device for a user that already has one. */
    object Deactivated : DeactivationResult()

    /** Show how the activation works. */
    object ErrorShown : DeactivationResult()

    /** Start the remote identification. */
    object Retry : DeactivationResult()

    /** The account of a former activation is blocked or disconnected. */
    data class StateLoaded(
        val accountInfoState: Int,
        val failedAttemptsCount: Int,
        val deactivationSynced: Boolean
    ) : DeactivationResult()
}
