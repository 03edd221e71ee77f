package com.sydaren.mobile.impl

import com.sydaren.mobile.transaction.model.SensitivityLevelUI
import com.sydaren.mobile.vasco.model.Transaction

/** A transaction as its detail card shows it: its decoded message and its sensitivity. */
data class TransactionDetails(
    val transaction: Transaction?,
    val sensitivity: SensitivityLevelUI?,
    val debugDetailsVisible: Boolean = false,
)
