/*
 * Wraps one TransactionInfo for a list cell: it gives the creation date as localized short text
 * and the sensitivity level converted to its UI form.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.transaction.model.SensitivityLevelUI
import com.sydaren.mobile.ui.transaction.TransactionInfo
import java.text.DateFormat

data class TransactionCellModel(private val info: TransactionInfo) {
    /**
     * The creation date in the device's short date and time format.
     */
    fun formatDate(): String = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(info.creationDate)


    fun getInfo(): TransactionInfo {
        return info
    }

    /**
     * This is a getter with no backing field, so it is converted again on each read.
     */
    val sensitivityLevel get() = SensitivityLevelUI.fromSensitivityLevel(info.sensitivityLevel)
}
