package com.sydaren.mobile.impl

/** The cards of the second home's list; each card's code is its row's id and view type. */
sealed class HomeViewState {
    sealed class Type(private val code: Int) {
        fun code(): Int = code

        object Blank : Type(1)
        object SubscribeToNotification : Type(2)
        object Idle : Type(3)
        object TransactionDetails : Type(4)
        object TimeHasShiftedWarning : Type(5)
        object PincodeMigration : Type(6)
        object Backup : Type(7)
        object Extended : Type(8)
    }
}
