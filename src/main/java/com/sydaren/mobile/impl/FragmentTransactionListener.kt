package com.sydaren.mobile.impl

import androidx.fragment.app.Fragment

/** Receives the end of a signing flow started from [fragment]'s screen. */
fun interface FragmentTransactionListener {
    fun onTransactionResult(fragment: Fragment, transactionResult: TransactionResult)
}
