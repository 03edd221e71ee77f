package com.sydaren.mobile.impl

import com.sydaren.mobile.transaction.model.SensitivityLevelUI
import com.sydaren.mobile.ui.transaction.TransactionInfo
import java.text.DateFormat

/**
 * Equality and hashing depend only on info.
 */
internal data class TransactionCellModel(private val info: TransactionInfo) {
    /**
     * The formatter is looked up on each call, so output follows whichever instance is registered.
     */
    fun formatDate(): String = ServiceLocator.get(DateFormat::class).format(info.date)


    fun getInfo(): TransactionInfo {
        return info
    }

    val sensitivityLevel get() = SensitivityLevelUI.fromSensitivityLevel(info.sensitivityLevel)
}
