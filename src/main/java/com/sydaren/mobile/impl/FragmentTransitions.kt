package com.sydaren.mobile.impl

import androidx.fragment.app.FragmentTransaction
import com.SydaRenMobile.R

/** A step pushed onto the main container slides in from the right, and slides back out on back. */
fun FragmentTransaction.applyTransitionAnimation(): FragmentTransaction = setCustomAnimations(
    R.anim.enter_from_right,
    R.anim.exit_to_left,
    R.anim.enter_from_left,
    R.anim.exit_to_right,
)

/** [applyTransitionAnimation] for a transaction the caller holds. */
fun applyBackStackTransition(transaction: FragmentTransaction): FragmentTransaction = transaction.applyTransitionAnimation()
