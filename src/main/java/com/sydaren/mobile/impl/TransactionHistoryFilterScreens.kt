/*
 * Builds the transaction history filter sheet in Compose. TransactionHistoryFilterScreen collects
 * the filter view's uiState and splits its uiData into up to three Section blocks, each a titled,
 * wrapping row of UiElement chips. Section passes its optional TransactionFilterView to every chip
 * as onClick, so only sections given a non-null view hand their items a handler. Sheet dismissal
 * and both buttons call into the same TransactionFilterView, and the screen keeps no filter state
 * of its own.
 */
package com.sydaren.mobile.impl

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.sydaren.mobile.R
import com.sydaren.viewmodel.transactionhistory.filter.TransactionHistoryFilterItem
import unnamed.palette.ColorPalette
import unnamed.text.TextColors

/**
 * FlowRow requires the ExperimentalLayoutApi opt-in. An empty options list still shows the title,
 * above an empty row.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun Section(
    title: String,
    options: List<TransactionHistoryFilterItem>,
    onFilterView: TransactionFilterView<*>? = null,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(Spacing.sectionSpacing),
    ) {
        // The title is marked as a heading for accessibility services and limited to one line, so
        // a long title is cut with an ellipsis instead of wrapping.
        Text(
            text = title,
            modifier = Modifier
                .semantics { heading() }
                .fillMaxWidth(),
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTextStyles.sectionTitle,
        )

        // Chips wrap onto new lines when a line is full, and Spacing.spacing16 is used both
        // between chips and between wrapped lines.
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(Spacing.spacing16),
            verticalArrangement = Arrangement.spacedBy(Spacing.spacing16)
        ) {
            // Each option becomes one UiElement in list order, and a null onFilterView is passed
            // through unchanged as its onClick.
            options.forEach { option ->
                UiElement(
                    option = option,
                    onClick = onFilterView
                )
            }
        }
    }
}

@Composable
fun TransactionHistoryFilterScreen(onFilterView: TransactionFilterView<*>) {
    // Because collectAsState is called without an initial value, uiState must be a StateFlow. Its
    // current value is read on first composition, and each new emission recomposes the sheet.
    val state by onFilterView.uiState.collectAsState()

    BodySheet(
        Modifier,
        Spacing.spacing20,
        onClickDismiss = { onFilterView.onApply() },
        topBarStartContent = {
            LTTextButton(
                content = ButtonContent(
                    ButtonTitle(
                        stringResource(R.string.TRANSACTION_HISTORY_FILTER_RESET_BUTTON),
                        TextStyle(
                            color = TextColors.primary,
                            fontSize = ShapeTokens.defaultRadii.extraSmall,
                            fontWeight = FontWeight.Medium,
                            fontFamily = ShapeTokens.shapes,
                        )
                    )
                ),
                padding = PaddingValues(horizontal = 0.dp, vertical = 0.dp),
                enabled = true,
                onClick = { onFilterView.onDismiss() },
            )
        },
        {},
        body = {
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .background(color = ColorPalette.successGreen5)
                    .padding(vertical = Spacing.spacing20),
                verticalArrangement = Arrangement.spacedBy(space = Spacing.spacing4),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The outer column scrolls vertically. When these sections grow taller than the
                // sheet, the button below scrolls with them instead of staying pinned.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(space = Spacing.spacing8),
                ) {
                    // The status items always render, even when the list is empty. No filter view
                    // is passed, so their chips get a null onClick.
                    Section(
                        title = stringResource(R.string.TRANSACTION_HISTORY_SELECTED_LABEL),
                        options = state.uiData.statusItems,
                        onFilterView = null
                    )
                    // When there are no service-provider items, this section is left out entirely,
                    // including its title.
                    if (state.uiData.serviceProviderItems.isNotEmpty()) {
                        Section(
                            title = stringResource(R.string.TRANSACTION_HISTORY_OTHER_LABEL),
                            options = state.uiData.serviceProviderItems,
                            onFilterView = null,
                        )
                    }
                    // getSortingItems is called again on every recomposition. This is the only
                    // section given onFilterView, so only these chips receive a click handler.
                    Section(
                        title = stringResource(R.string.TRANSACTION_HISTORY_ALL_LABEL),
                        options = state.uiData.getSortingItems(),
                        onFilterView = onFilterView
                    )
                }
                LTPrimaryButton(
                    modifier = Modifier.fillMaxWidth(),
                    content = ButtonContent(ButtonTitle(stringResource(R.string.TRANSACTION_HISTORY_APPLY_BUTTON))),
                    onClick = { onFilterView.onReset() },
                )
            }
        },
    )
}
