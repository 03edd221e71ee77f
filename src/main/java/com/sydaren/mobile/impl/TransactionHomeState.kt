package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTError

/** What the second home's model tells its screen: the card to show, or what just happened. */
sealed class TransactionHomeState {
    /** The card the home shows, as reloadState picks it. */
    sealed class Screen : TransactionHomeState() {
        object Loading : Screen()
        object Shifted : Screen()
        object Cells : Screen()
        object Expired : Screen()
        object Backup : Screen()
        object Pending : Screen()
        object List : Screen()
        object Empty : Screen()
    }

    object Blocked : TransactionHomeState()
    object Empty : TransactionHomeState()
    object Tracked : TransactionHomeState()
    object Failed : TransactionHomeState()
    object Confirmed : TransactionHomeState()
    object Rejected : TransactionHomeState()

    data class Error(val error: LTError) : TransactionHomeState()
}
