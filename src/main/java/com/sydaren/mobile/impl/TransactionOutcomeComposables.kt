package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTEnumTransactionStatus
import java.util.Date

object TransactionOutcomeComposables {

    /**
     * Each lambda is tied to a fixed key, so the composer treats it as the same group across
     * recompositions.
     */
    var outcomeListPreview: (PlacementAnimation, UiComposer, Int) -> Unit =
        ComposableLambdaFactory.composableLambdaInstance(
            key = 1867673205,
            tracked = false
        ) { itemScope: PlacementAnimation, composer: UiComposer, changed: Int ->
            doCloseContent(itemScope, composer, changed)
        }

    var outcomeColumnContent: (UiComposer, Int) -> Unit =
        ComposableLambdaFactory.composableLambdaInstance(
            key = -1806219734,
            tracked = false
        ) { composer: UiComposer, changed: Int ->
            doInviteSlot(composer, changed)
        }

    private fun doCloseContent(itemScope: PlacementAnimation, composer: UiComposer, changed: Int) {
        // Runs the body unless the changed bits show nothing changed. The skip branch must call
        // skipToGroupEnd to keep the composer's groups balanced.
        if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
            // One preview per status, each stamped with Date() when composed. Only approved passes
            // true, and only expired and unknown carry an audit comment.
            val historyApproved = HistoryItem(
                status = LTEnumTransactionStatus.APPROVED,
                date = Date()
            )
            TransactionOutcomeContent(null, StateBox(OutcomeUiState(historyApproved, true)), composer, 0, 1)
            val historyRejected = HistoryItem(
                status = LTEnumTransactionStatus.REJECTED,
                date = Date()
            )
            TransactionOutcomeContent(null, StateBox(OutcomeUiState(historyRejected, false)), composer, 0, 1)
            val historyExpired = HistoryItem(
                status = LTEnumTransactionStatus.EXPIRED,
                date = Date(),
                auditComment = EncodedStrings.instance.decode(1153)
            )
            TransactionOutcomeContent(null, StateBox(OutcomeUiState(historyExpired, false)), composer, 0, 1)
            val historyUnknown = HistoryItem(
                status = LTEnumTransactionStatus.UNKNOWN,
                date = Date(),
                auditComment = EncodedStrings.instance.decode(1154)
            )
            TransactionOutcomeContent(null, StateBox(OutcomeUiState(historyUnknown, false)), composer, 0, 1)
        } else {
            composer.skipToGroupEnd()
        }
    }

    private fun doInviteSlot(composer: UiComposer, changed: Int) {
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            val modifier = UiModifier.fillWidth()
            // Starts the list at the first item with zero offset.
            val listState = rememberListState(0, 0, composer, 0, 3)
            val arrangement = Arrangements.spacedBy(0.asDp)
            // The list lambda is created once and stored in the composer. Later recompositions
            // reuse the same instance instead of handing LazyColumnLayout a new one each time.
            var content = composer.cachedValue()
            if (content === UiComposer.Empty) {
                content = { lazyListScope: ListItemScope -> buildOutcomeList(lazyListScope) }
                composer.updateCachedValue(content)
            }
            @Suppress("UNCHECKED_CAST")
            LazyColumnLayout(
                modifier,
                listState,
                null,
                false,
                arrangement,
                null,
                null,
                false,
                null,
                content as (ListItemScope) -> Unit,
                composer,
                805330950,
                492
            )
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Adds a single item and reads outcomeListPreview at build time, so reassigning that var
     * changes lists built afterwards.
     */
    private fun buildOutcomeList(lazyListScope: ListItemScope) {
        lazyListScope.addItem(content = outcomeListPreview)
    }
}
