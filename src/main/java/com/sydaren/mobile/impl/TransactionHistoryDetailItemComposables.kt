/*
 * Builds three sample transaction history entries and shows them in a lazy list. Each item
 * function creates a one-line Transaction and a TransactionHistoryDetailUiObj with random IDs, the
 * current date, LOW sensitivity and a fixed status. It then renders that object with
 * TransactionHistoryDetailItemView. addItems adds the approved, rejected and expired rows, in that
 * order, through the stored lambdas, and transactionHistoryList hosts them in a full-size
 * LazyColumn.
 */
package com.sydaren.mobile.impl

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydaren.mobile.api.generated.models.LTEnumTransactionSensitivityLevel
import com.sydaren.mobile.api.generated.models.LTEnumTransactionStatus
import com.sydaren.mobile.api.generated.models.LTSPConfigurationResponse
import com.sydaren.mobile.transaction.model.Transaction
import com.sydaren.mobile.transaction.model.TransactionText
import java.util.Date
import java.util.UUID

object TransactionHistoryDetailItemComposables {

    @Composable
    fun approvedItem() {
        // The two trailing zeros are positional TransactionText arguments that follow the named
        // style flags.
        val ltDecodedTransaction = Transaction(
            TransactionText(
                text = dch.aa.b(25388),
                isBold = false,
                isItalic = false,
                isInverse = false,
                0,
                0
            )
        )
        // Nothing here is remembered, so each recomposition creates new random IDs and a new Date
        // for this item.
        val item = TransactionHistoryDetailUiObj(
            UUID.randomUUID().toString(),
            UUID.randomUUID().toString(),
            ltDecodedTransaction,
            LTSPConfigurationResponse(
                UUID.randomUUID().toString(),
                dch.aa.b(25389)
            ),
            LTEnumTransactionStatus.APPROVED,
            modificationDate = Date(),
            level = LTEnumTransactionSensitivityLevel.LOW
        )
        TransactionHistoryDetailItemView(item = item)
    }

    @Composable
    fun rejectedItem() {
        // Built the same way as approvedItem but with a much longer title, a fixed name and
        // REJECTED status.
        val ltDecodedTransaction = Transaction(
            TransactionText(
                text = "TITLE FROM DECODED STUFF SUPER LONG OF THE DOOM VERY MANDAFAC",
                isBold = false,
                isItalic = false,
                isInverse = false,
                0,
                0
            )
        )
        val item = TransactionHistoryDetailUiObj(
            UUID.randomUUID().toString(),
            UUID.randomUUID().toString(),
            ltDecodedTransaction,
            LTSPConfigurationResponse(
                UUID.randomUUID().toString(),
                "EXAMPLEBANK"
            ),
            LTEnumTransactionStatus.REJECTED,
            modificationDate = Date(),
            level = LTEnumTransactionSensitivityLevel.LOW
        )
        TransactionHistoryDetailItemView(item = item)
    }

    @Composable
    fun expiredItem() {
        // Same construction again, with a shorter title, a long fixed name and EXPIRED status.
        val ltDecodedTransaction = Transaction(
            TransactionText(
                text = "TITLE FROM DECODED STUFF",
                isBold = false,
                isItalic = false,
                isInverse = false,
                0,
                0
            )
        )
        val item = TransactionHistoryDetailUiObj(
            UUID.randomUUID().toString(),
            UUID.randomUUID().toString(),
            ltDecodedTransaction,
            LTSPConfigurationResponse(
                UUID.randomUUID().toString(),
                "EXAMPLEBANK IS VERY LONG THE SP OF THE DOOM"
            ),
            LTEnumTransactionStatus.EXPIRED,
            modificationDate = Date(),
            level = LTEnumTransactionSensitivityLevel.LOW
        )
        TransactionHistoryDetailItemView(item = item)
    }

    /**
     * Adds exactly three rows and reuses the stored lambdas instead of creating new ones on each
     * call. Calling it twice on one scope would add six rows.
     */
    fun addItems(scope: LazyListScope) {
        scope.run {
            // No key is passed, so the lazy list identifies each row by its position.
            item(content = approvedItemLambda)
            item(content = rejectedItemLambda)
            item(content = expiredItemLambda)
        }
    }

    @Composable
    fun transactionHistoryList() {
        // rememberLazyListState keeps the scroll position across recompositions, and
        // spacedBy(0.dp) places rows edge to edge.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = rememberLazyListState(),
            verticalArrangement = Arrangement.spacedBy(0.dp),
            content = {
                addItems(this)
            }
        )
    }

    /**
     * Item content for addItems. The LazyItemScope receiver is not used, and the lambda only calls
     * approvedItem.
     */
    val approvedItemLambda: @Composable LazyItemScope.() -> Unit = {
        approvedItem()
    }

    /**
     * Same wrapper for rejectedItem.
     */
    val rejectedItemLambda: @Composable LazyItemScope.() -> Unit = {
        rejectedItem()
    }

    /**
     * Same wrapper for expiredItem.
     */
    val expiredItemLambda: @Composable LazyItemScope.() -> Unit = {
        expiredItem()
    }

    /**
     * Wraps transactionHistoryList as a composable lambda with no receiver.
     */
    val lazyColumnLambda: @Composable () -> Unit = {
        transactionHistoryList()
    }
}
