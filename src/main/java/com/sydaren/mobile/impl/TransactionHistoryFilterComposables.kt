/*
 * Holds two composable lambdas for the transaction history filter screen. The first is a centred,
 * semibold, single-line header title. The second is a preview: it builds a fixed filter state and
 * renders TransactionHistoryFilterScreen with it. The preview hands the screen an anonymous
 * TransactionFilterView that exposes the state through a MutableStateFlow and whose callbacks do
 * nothing, so the screen can be shown with no other wiring.
 */
package com.sydaren.mobile.impl

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.sydaren.mobile.R
import com.sydaren.mobile.api.generated.models.LTEnumTransactionStatus
import com.sydaren.viewmodel.transactionhistory.filter.TransactionHistoryFilterItem
import com.sydaren.viewmodel.transactionhistory.filter.TransactionHistoryFilterState
import com.sydaren.viewmodel.transactionhistory.filter.TransactionHistoryFilters
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import strings.StringDecoder

/**
 * The filter screen's fixed pieces, built once so every composition passes the same lambda
 * instances.
 */
object TransactionHistoryFilterComposables {

    // Header text of the filter screen, marked as a heading for accessibility services.
    val filterLambda: @Composable () -> Unit = {
        val style = TextStyle(
            color = unnamed.Palette.Text.heading, fontSize = ShapeTokens.defaultRadii.large,
            fontWeight = FontWeight.SemiBold, fontFamily = ShapeTokens.shapes,
        )
        Text(
            stringResource(R.string.transaction_history_filter_title), Modifier.semantics { heading() },
            textAlign = TextAlign.Center, maxLines = 1, style = style,
        )
    }

    /**
     * Builds three status items, all set to APPROVED, and three service provider items. Each
     * provider has a decoded name and one new random UUID, so the ids change every time this
     * lambda runs.
     */
    val previewLambda: @Composable () -> Unit = {
        val status = LTEnumTransactionStatus.APPROVED
        val statusItems = listOf(
            TransactionHistoryFilterItem.Status(status),
            TransactionHistoryFilterItem.Status(status),
            TransactionHistoryFilterItem.Status(status)
        )
        val serviceProviderItems = listOf(
            TransactionHistoryFilterItem.ServiceProvider(StringDecoder.decode(12839), listOf(UUID.randomUUID().toString())),
            TransactionHistoryFilterItem.ServiceProvider(StringDecoder.decode(12840), listOf(UUID.randomUUID().toString())),
            TransactionHistoryFilterItem.ServiceProvider(StringDecoder.decode(12841), listOf(UUID.randomUUID().toString()))
        )
        val filters = TransactionHistoryFilters(statusItems, serviceProviderItems)
        val state = TransactionHistoryFilterState(filters)

        // The preview's sheet only shows the state: its buttons and options tell nobody.
        TransactionHistoryFilterScreen(object : TransactionFilterView<TransactionHistoryFilterState> {
            // The flow is created inside the lambda without remember, so each run of the lambda
            // gives the screen a new flow that holds the state built above.
            override val uiState = MutableStateFlow(state)
            override fun onReset() {}
            override fun onApply() {}
            override fun onDismiss() {}
            override fun onItemSelected(item: TransactionHistoryFilterItem) {}
        })
    }
}
