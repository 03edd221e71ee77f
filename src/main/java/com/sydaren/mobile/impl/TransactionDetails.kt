package com.sydaren.mobile.impl

import com.sydaren.mobile.transaction.model.SensitivityLevelUI
import com.sydaren.mobile.vasco.model.Pair
import com.sydaren.mobile.vasco.model.Transaction
import com.sydaren.mobile.vasco.model.TransactionText

/** A transaction as its detail card shows it: its decoded message and its sensitivity. */
data class TransactionDetails(
    val transaction: Transaction?,
    val sensitivity: SensitivityLevelUI?,
    val debugDetailsVisible: Boolean = false,
) {
    /** A transaction of the history, whose message is kept in its parcelable form. */
    constructor(
        transaction: com.sydaren.mobile.transaction.model.Transaction?,
        sensitivity: SensitivityLevelUI?,
        debugDetailsVisible: Boolean = false,
    ) : this(transaction?.let(::messageOf), sensitivity, debugDetailsVisible)
}

private fun messageOf(transaction: com.sydaren.mobile.transaction.model.Transaction): Transaction = Transaction().apply {
    title = transaction.title?.let(::textOf)
    freeText = transaction.freeText?.let(::textOf)
    keyValues = transaction.keyValues.map { Pair(textOf(it.key), textOf(it.value)) }
}

private fun textOf(text: com.sydaren.mobile.transaction.model.TransactionText): TransactionText =
    TransactionText(text.text, text.isBold, text.isItalic, text.isInverse, text.color, text.textAlignement)
