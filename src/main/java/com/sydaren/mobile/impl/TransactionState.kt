package com.sydaren.mobile.impl

import android.net.Uri
import com.sydaren.mobile.ui.transaction.TransactionActivityContract
import com.sydaren.mobile.ui.transaction.TransactionPresenter
import com.sydaren.mobile.vasco.model.Transaction

/** The saved state of the transaction screen's presenter. */
data class TransactionState(
    val step: TransactionPresenter.TransactionStep?,
    val transaction: Transaction?,
    val otp: String?,
    val instanceData: String?,
    val autoSubmit: Boolean?,
    val mode: TransactionActivityContract.Presenter.Mode?,
    val uri: Uri?,
)
