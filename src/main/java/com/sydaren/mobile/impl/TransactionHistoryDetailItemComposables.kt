package com.sydaren.mobile.impl

import androidx.compose.runtime.Composable
import com.sydaren.mobile.api.generated.models.LTEnumTransactionSensitivityLevel
import com.sydaren.mobile.api.generated.models.LTEnumTransactionStatus
import com.sydaren.mobile.api.generated.models.LTSPConfigurationResponse
import com.sydaren.mobile.transaction.model.Transaction
import com.sydaren.mobile.transaction.model.TransactionText
import java.util.Date
import java.util.UUID

/**
 * Builds one sample detail item per status: approved, rejected and expired. The rejected sample
 * has a long title and the expired sample has a long provider name.
 */
object TransactionHistoryDetailItemComposables {

    @Composable
    fun approvedItem() {
        val ltDecodedTransaction = Transaction(
            TransactionText(
                displayedTitle = dch.aa.b(25388),
                containsFormattingData = false,
                containsData = false,
                containsHTMLTags = false,
                0,
                0
            )
        )
        // IDs and the date are created on each composition and are not remembered, so every
        // recomposition builds a new item.
        val item = TransactionHistoryDetailUiObj(
            UUID.randomUUID().toString(),
            UUID.randomUUID().toString(),
            ltDecodedTransaction,
            LTSPConfigurationResponse(
                UUID.randomUUID().toString(),
                dch.aa.b(25389)
            ),
            LTEnumTransactionStatus.APPROVED,
            date = Date(),
            sensitivityLevel = LTEnumTransactionSensitivityLevel.LOW
        )
        TransactionHistoryDetailItemView.showDetailItemView(item = item)
    }

    @Composable
    fun rejectedItem() {
        val ltDecodedTransaction = Transaction(
            TransactionText(
                displayedTitle = "TITLE FROM DECODED STUFF SUPER LONG OF THE DOOM VERY MANDAFAC",
                containsFormattingData = false,
                containsData = false,
                containsHTMLTags = false,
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
            date = Date(),
            sensitivityLevel = LTEnumTransactionSensitivityLevel.LOW
        )
        TransactionHistoryDetailItemView.showDetailItemView(item = item)
    }

    @Composable
    fun expiredItem() {
        val ltDecodedTransaction = Transaction(
            TransactionText(
                displayedTitle = "TITLE FROM DECODED STUFF",
                containsFormattingData = false,
                containsData = false,
                containsHTMLTags = false,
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
            date = Date(),
            sensitivityLevel = LTEnumTransactionSensitivityLevel.LOW
        )
        TransactionHistoryDetailItemView.showDetailItemView(item = item)
    }

    /**
     * Adds the three items in fixed order without keys, so position alone identifies each item.
     */
    fun addItems(scope: LazyListScope) {
        scope.run {
            item(content = approvedItemLambda)
            item(content = rejectedItemLambda)
            item(content = expiredItemLambda)
        }
    }

    @Composable
    fun transactionHistoryList() {
        // spacedBy(0.dp) places the items with no gap between them.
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
     * Held in properties so addItems passes the same lambda instances on every call.
     */
    val approvedItemLambda: @Composable PlacementAnimation.() -> Unit = {
        approvedItem()
    }

    val rejectedItemLambda: @Composable PlacementAnimation.() -> Unit = {
        rejectedItem()
    }

    val expiredItemLambda: @Composable PlacementAnimation.() -> Unit = {
        expiredItem()
    }

    /**
     * Wraps transactionHistoryList for callers that need a plain composable lambda.
     */
    val lazyColumnLambda: @Composable () -> Unit = {
        transactionHistoryList()
    }
}
