/*
 * Renders a transaction history screen with Jetpack Compose from a view model's UI state. The
 * screen has a header with a filter spinner and a pull-to-refresh list of date sections, each
 * followed by its transaction rows. State is collected from viewModel.uiState. Filter and row taps
 * go to the view model, while pull-to-refresh and retry go to the caller's onRetry callback. Under
 * the sections the list appends skeletonCount placeholders, and the first placeholder starts
 * loading. Then at most one footer is added, checked in order: error message with retry button,
 * empty message, or end marker.
 */
package com.sydaren.mobile.impl

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.sydaren.mobile.R
import com.sydaren.mobile.api.generated.models.LTEnumTransactionSensitivityLevel
import com.sydaren.mobile.api.generated.models.LTEnumTransactionStatus
import com.sydaren.mobile.api.generated.models.LTSPConfigurationResponse
import com.sydaren.mobile.transaction.model.Transaction
import com.sydaren.mobile.transaction.model.TransactionText
import java.util.Date
import java.util.UUID

/**
 * Builds four transactions with random UUID identifiers and groups them into sections by
 * modificationDate. The first transaction uses Date(0L), so it always forms its own section. The
 * other three each call Date() when built, so they share a section only if created in the same
 * millisecond, giving between 2 and 4 sections. groupBy keeps first-appearance order, so the epoch
 * section comes first.
 */
private fun createSampleTransactionGroups(): List<TransactionHistorySection> {

    // Generate sample transactions
    val transactions = listOf(
        TransactionHistoryDetailUiObj(
            identifier = UUID.randomUUID().toString(),
            transactionId = UUID.randomUUID().toString(),
            decodedTransaction = Transaction(
                title = TransactionText(
                    text = dch.aa.b(4646),
                    isBold = false,
                    isItalic = false,
                    isInverse = false,
                    color = 0,
                    textAlignement = 0,
                )
            ),
            spConfiguration = LTSPConfigurationResponse(
                id = UUID.randomUUID().toString(),
                name = dch.aa.b(4647),
            ),
            status = LTEnumTransactionStatus.APPROVED,
            modificationDate = Date(0L),
            level = LTEnumTransactionSensitivityLevel.LOW,
        ),
        TransactionHistoryDetailUiObj(
            identifier = UUID.randomUUID().toString(),
            transactionId = UUID.randomUUID().toString(),
            decodedTransaction = Transaction(
                title = TransactionText(
                    text = dch.aa.b(4648),
                    isBold = false,
                    isItalic = false,
                    isInverse = false,
                    color = 0,
                    textAlignement = 0,
                )
            ),
            spConfiguration = LTSPConfigurationResponse(
                id = UUID.randomUUID().toString(),
                name = dch.aa.b(4649),
            ),
            status = LTEnumTransactionStatus.REJECTED,
            modificationDate = Date(),
            level = LTEnumTransactionSensitivityLevel.LOW,
        ),
        TransactionHistoryDetailUiObj(
            identifier = UUID.randomUUID().toString(),
            transactionId = UUID.randomUUID().toString(),
            decodedTransaction = Transaction(
                title = TransactionText(
                    text = dch.aa.b(4650),
                    isBold = false,
                    isItalic = false,
                    isInverse = false,
                    color = 0,
                    textAlignement = 0,
                )
            ),
            spConfiguration = LTSPConfigurationResponse(
                id = UUID.randomUUID().toString(),
                name = dch.aa.b(4651),
            ),
            status = LTEnumTransactionStatus.EXPIRED,
            modificationDate = Date(),
            level = LTEnumTransactionSensitivityLevel.LOW,
        ),
        TransactionHistoryDetailUiObj(
            identifier = UUID.randomUUID().toString(),
            transactionId = UUID.randomUUID().toString(),
            decodedTransaction = Transaction(
                title = TransactionText(
                    text = dch.aa.b(4652),
                    isBold = false,
                    isItalic = false,
                    isInverse = false,
                    color = 0,
                    textAlignement = 0,
                )
            ),
            spConfiguration = LTSPConfigurationResponse(
                id = UUID.randomUUID().toString(),
                name = dch.aa.b(4653),
            ),
            status = LTEnumTransactionStatus.APPROVED,
            modificationDate = Date(),
            level = LTEnumTransactionSensitivityLevel.LOW,
        ),
    )

    // Group them by modification date
    val groups = transactions
        .groupBy { it.modificationDate }
        .map {
            // Each section takes the map key as its date and keeps its transactions in their
            // original list order.
            TransactionHistorySection(
                date = it.key,
                items = it.value.toList()
            )
        }
        .toList()

    // Return sample groups
    return groups
}

/**
 * onRetry defaults to a no-op. Unless the caller passes one, pull-to-refresh, the retry button and
 * the first-placeholder full reload do nothing, while loadMore still reaches the view model.
 */
@Composable
fun TransactionHistoryListScreen(
    viewModel: TransactionHistoryListViewModel,
    onRetry: () -> Unit = { /* noop */ },
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED. The
    // delegated state recomposes this function whenever a new value arrives.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    Column(
        modifier = Modifier
            .background(unnamed.ColorPalettes.PaletteA.getTone1)
            .padding(top = Spacing.spacing24),
        verticalArrangement = Arrangement.spacedBy(Spacing.spacing4),
    ) {
        LTHeader(
            title = stringResource(R.string.transaction_history_title),
            modifier = Modifier.padding(horizontal = Spacing.spacing20),
        ) {
            // The icon switches to the active variant only when filters is non-null and
            // hasSelectedItem() returns true, so null filters show the plain icon.
            Spinner(
                enabled = state.data.isFilterEnabled,
                content = SpinnerContent(
                    SpinnerText(stringResource(R.string.transaction_history_filter), MaterialTheme.colorScheme.secondary),
                    SpinnerIcon(
                        if (state.data.filters?.hasSelectedItem() == true)
                            R.drawable.ic_filter_active
                        else R.drawable.ic_filter
                    ),
                ),
                onClick = { viewModel.onFilterClicked() },
            )
        }
        // Refreshing is delegated to onRetry rather than to the view model, and isRefreshing alone
        // drives the indicator.
        LTPullToRefreshBox(
            isRefreshing = state.isRefreshing,
            onRefresh = { onRetry() },
            content = {
                val paddingValues = PaddingValues(
                    start = Spacing.spacing20,
                    top = 0.dp,
                    end = Spacing.spacing20,
                    bottom = Spacing.spacing20,
                )
                LazyColumn(
                    modifier = Modifier.fillMaxWidth(),
                    state = rememberLazyListState(),
                    contentPadding = paddingValues,
                    verticalArrangement = Arrangement.spacedBy(Spacing.spacing4),
                    horizontalAlignment = Alignment.Start
                ) {
                    // LazyColumn requires unique keys. A section header is keyed by its date and a
                    // row by its identifier, so two sections with equal dates or two rows with
                    // equal identifiers in the list would throw.
                    state.data.sections.forEachIndexed { index, group ->
                        item(key = group.date) {
                            // Only the first section's header gets the spacer.
                            TransactionHistoryDetailGroupHeader(showSpacer = index == 0, date = group.date)
                        }
                        // The stable identifier keys let animateItem animate rows that are
                        // inserted, removed or moved between states.
                        itemsIndexed(
                            items = group.items,
                            key = { _, item -> item.identifier },
                        ) { _, item ->
                            TransactionHistoryDetailItemView(
                                modifier = Modifier.animateItem(),
                                item = item,
                                onClick = { viewModel.onTransactionClicked(item) },
                            )
                        }
                    }

                    // With a skeletonCount of 0 no placeholder is emitted, so no load is triggered
                    // from here.
                    items(state.data.skeletonCount) { index ->
                        // The first placeholder triggers loading: a full reload when nothing is shown yet, else the next page
                        if (index == 0) {
                            // The key is the constant "Skeleton0", so the effect runs once per
                            // time the first placeholder enters composition. It runs again only
                            // after that item leaves and re-enters, for example when scrolled off
                            // and back or when skeletonCount drops to 0 and rises again.
                            LaunchedEffect("Skeleton$index") {
                                // The delegated state is read when the effect runs, so the check
                                // sees the sections current at that moment.
                                if (state.data.sections.isEmpty())
                                    onRetry.invoke()
                                else
                                    viewModel.loadMore()
                            }
                        }

                        TransactionHistorySkeletonItem()
                    }

                    // An error takes priority over the empty and end footers, even when sections
                    // are already shown.
                    if (state.error != null) {
                        item {
                            // Show an error message depending on whether the list is empty
                            val message = if (state.data.isEmpty) {
                                stringResource(R.string.transaction_history_load_error)
                            } else {
                                stringResource(R.string.transaction_history_load_more_error)
                            }

                            // The message depends on data.isEmpty, a separate check from the
                            // sections.isEmpty test used by the placeholder effect.
                            MessageText(
                                text = message,
                                icon = R.drawable.ic_error,
                            )
                        }
                        // contentType is the error object itself, so items for different error
                        // values count as different content types for item reuse.
                        item(key = "BUTTON", contentType = state.error) {
                            // Display a button to retry
                            TransactionHistoryButtonItem(
                                text = stringResource(R.string.retry),
                                icon = R.drawable.ic_retry
                            ) {
                                // Retry always goes through onRetry, even when sections are
                                // loaded, whereas the placeholder path would call loadMore in that
                                // case.
                                onRetry.invoke()
                            }
                        }
                    } else if (state.data.isEmpty) {
                        // Reached only when there is no error and the data reports empty.
                        item(key = "EMPTY") {
                            // The LazyItemScope is passed explicitly as the receiver so the shared
                            // composable can use item-scoped modifiers.
                            TransactionHistoryListComposables.emptyListItem(this)
                        }
                    } else if (state.data.isEndReached) {
                        // Reached only with no error and non-empty data. This marker sits below
                        // any placeholders still in skeletonCount.
                        item(key = "END") {
                            // Like the empty item, this receives the LazyItemScope of its slot.
                            TransactionHistoryListComposables.itemContent(this)
                        }
                    }
                }
            }
        )
    }
}
