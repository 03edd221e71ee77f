/*
 * Builds a composable preview of transaction outcomes. outcomeColumnContent shows a full-width
 * LazyColumn, and buildOutcomeList adds one item whose content is outcomeListPreview. That item
 * composes four TransactionOutcomeContent blocks, one each for approved, rejected, expired and
 * unknown. Both entry points are mutable properties, so assigning a new lambda changes what is
 * rendered from then on.
 */
package com.sydaren.mobile.impl

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydaren.mobile.api.generated.models.LTEnumTransactionStatus
import java.util.Date

object TransactionOutcomeComposables {

    /**
     * Each lambda is a composable singleton, so the composer treats it as the same group across
     * recompositions.
     */
    var outcomeListPreview: @Composable LazyItemScope.() -> Unit = {
        doCloseContent()
    }

    var outcomeColumnContent: @Composable () -> Unit = {
        doInviteSlot()
    }

    @Composable
    private fun doCloseContent() {
        // One preview per status, each stamped with Date() when composed. Only approved passes
        // true (still loading), and only expired and unknown carry an origin.
        val historyApproved = TransactionUpdate(
            status = LTEnumTransactionStatus.APPROVED,
            modificationDate = Date()
        )
        TransactionOutcomeContent(state = mutableStateOf(TransactionOutcomeState(historyApproved, true)))
        val historyRejected = TransactionUpdate(
            status = LTEnumTransactionStatus.REJECTED,
            modificationDate = Date()
        )
        TransactionOutcomeContent(state = mutableStateOf(TransactionOutcomeState(historyRejected, false)))
        val historyExpired = TransactionUpdate(
            status = LTEnumTransactionStatus.EXPIRED,
            modificationDate = Date(),
            transactionOrigin = EncodedStrings.instance.decode(1153)
        )
        TransactionOutcomeContent(state = mutableStateOf(TransactionOutcomeState(historyExpired, false)))
        val historyUnknown = TransactionUpdate(
            status = LTEnumTransactionStatus.UNKNOWN,
            modificationDate = Date(),
            transactionOrigin = EncodedStrings.instance.decode(1154)
        )
        TransactionOutcomeContent(state = mutableStateOf(TransactionOutcomeState(historyUnknown, false)))
    }

    @Composable
    private fun doInviteSlot() {
        val modifier = Modifier.fillMaxWidth()
        // Remembered, so the scroll position survives recomposition.
        val listState = rememberLazyListState()
        // Zero spacing, so items sit directly against each other.
        val arrangement = Arrangement.spacedBy(0.dp)
        LazyColumn(modifier, listState, verticalArrangement = arrangement) { buildOutcomeList(this) }
    }

    /**
     * All four previews live in a single lazy item, so they are composed and scrolled as one unit
     * rather than one by one.
     */
    private fun buildOutcomeList(lazyListScope: LazyListScope) {
        // The property is read each time this builder runs, so a reassigned outcomeListPreview
        // shows up the next time the list is built.
        lazyListScope.item(content = outcomeListPreview)
    }
}
