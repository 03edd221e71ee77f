package com.sydaren.mobile.impl

import com.sydaren.mobile.R
import com.sydaren.mobile.api.generated.models.LTEnumTransactionStatus
import com.sydaren.viewmodel.transactionhistory.filter.TransactionHistoryFilterItem
import com.sydaren.viewmodel.transactionhistory.filter.TransactionHistoryFilterUiState
import com.sydaren.viewmodel.transactionhistory.filter.TransactionHistoryFilters
import java.util.UUID

/**
 * Each lambda key passed to ff3.b matches the key its builder passes to eq3.o. Keep both values in
 * sync.
 */
object TransactionHistoryFilterComposables {

    val filterLambda: (wp3, Int) -> Unit = ff3.b(-886051172, false, { composer: wp3, changed: Int ->
        buildFilterContent(composer, changed)
    })

    val previewLambda: (wp3, Int) -> Unit = ff3.b(285264573, false, { composer: wp3, changed: Int ->
        buildPreviewFilterContent(composer, changed)
    })

    // Header text of the filter screen, marked through its semantics block.
    fun buildFilterContent(composer: wp3, changed: Int) {
        if (composer.u((changed and 3) != 2, changed and 1)) {
            if (eq3.k()) {
                eq3.o(
                    -886051172, changed, -1,
                    "com.sydaren.mobile.ui.fragments.transactionhistory.filter.ComposableSingletons\$TransactionHistoryFilterFragmentKt.lambda\$-886051172.<anonymous> (TransactionHistoryFilterFragment.kt:211)"
                )
            }
            val title = d2i.a(R.string.transaction_history_filter_title, composer, 0)
            val fonts = AppFonts
            val fontSize = fonts.fontSizes().title()
            val color = unnamed.Palette.Text.heading.value()
            val fontFamily = fonts.fontFamily()
            val fontWeight = cb7.b.a()
            val style = f3j(
                color, fontSize, fontWeight, null, null, fontFamily, null, 0L, null, null, null, 0L, null, null,
                null, 0, 0, 0L, null, null, null, 0, 0, null, 16777176, null
            )
            val textAlign = xli.b.a()
            val emptyModifier = t7c.f0
            // Created once, when the slot holds the a() marker, then stored so later passes reuse
            // the same semantics lambda.
            var semanticsBlock = composer.G()
            if (semanticsBlock == wp3.a_4.a()) {
                semanticsBlock = { receiver: qsg -> receiver.applySemantics() }
                composer.y(semanticsBlock)
            }
            @Suppress("UNCHECKED_CAST")
            s0j.j(
                title, zrg.d(emptyModifier, false, semanticsBlock as (qsg) -> Unit, 1, null), 0L, null, 0L, null,
                null, null, 0L, null, xli.h(textAlign), 0L, 0, false, 1, 0, null, style, composer, 0, 24576, 113660
            )
            if (eq3.k()) {
                eq3.n()
            }
        } else {
            composer.N()
        }
    }

    fun buildPreviewFilterContent(composer: wp3, changed: Int) {
        if (composer.u((changed and 3) != 2, changed and 1)) {
            if (eq3.k()) {
                eq3.o(285264573, changed, -1, StringDecoder.decode(12838))
            }
            // Preview data: three identical APPROVED status entries.
            val status = LTEnumTransactionStatus.APPROVED
            val statusItems = u63.q(
                TransactionHistoryFilterItem.Status(status),
                TransactionHistoryFilterItem.Status(status),
                TransactionHistoryFilterItem.Status(status)
            )
            // Each provider receives a fresh random UUID every time this body runs, so the
            // identifiers differ between runs.
            val serviceProviderItems = u63.q(
                TransactionHistoryFilterItem.ServiceProvider(StringDecoder.decode(12839), u63.e(UUID.randomUUID().toString())),
                TransactionHistoryFilterItem.ServiceProvider(StringDecoder.decode(12840), u63.e(UUID.randomUUID().toString())),
                TransactionHistoryFilterItem.ServiceProvider(StringDecoder.decode(12841), u63.e(UUID.randomUUID().toString()))
            )
            val filters = TransactionHistoryFilters(statusItems, serviceProviderItems)
            val state = TransactionHistoryFilterUiState(filters)

            TransactionHistoryFilterScreens.previewScreen(u4c(state), composer, 0)
            if (eq3.k()) {
                eq3.n()
            }
        } else {
            composer.N()
        }
    }

    /**
     * Applies msg.r to this semantics receiver.
     */
    fun qsg.applySemantics() {
        msg.r(this)
    }
}
