package com.sydaren.mobile.impl

import com.sydaren.mobile.R
import com.sydaren.viewmodel.transactionhistory.filter.TransactionHistoryFilters

/**
 * Lambdas are built once under fixed keys, which match the keys each body passes to
 * traceEventStart. Reassigning a field changes what later readers get.
 */
object TransactionHistoryListComposables {
    var emptyListItem: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(-896178652, false) { scope: LazyItemScope, composer: Composer, changed: Int ->
            scope.lambdaDummyItem(composer, changed)
        }
    var loadingListItem: Function2<Composer, Int, Unit> =
        composableLambdaInstance(825381013, false) { composer: Composer, changed: Int ->
            lambdaLoadingContent(composer, changed)
        }
    var headerListItem: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1114065364, false) { composer: Composer, changed: Int ->
            lambdaHeaderContent(composer, changed)
        }
    var errorStateItem: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1124384142, false) { composer: Composer, changed: Int ->
            lambdaErrorStateContent(composer, changed)
        }
    var errorListItem: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1661463020, false) { composer: Composer, changed: Int ->
            lambdaErrorContent(composer, changed)
        }
    var filteredListItem: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1863201656, false) { composer: Composer, changed: Int ->
            lambdaFilteredContent(composer, changed)
        }
    var itemContent: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(-78283291, false) { scope: LazyItemScope, composer: Composer, changed: Int ->
            scope.lambdaItemContent(composer, changed)
        }

    var dummyListItem: Function2<Composer, Int, Unit> =
        composableLambdaInstance(744054525, false) { composer: Composer, changed: Int ->
            lambdaDummyContent(composer, changed)
        }
}

/**
 * Filter screen fed with sample transactions and ascending sort.
 */
private fun lambdaFilteredContent(composer: Composer, changed: Int) {
    // Runs unless the low bits say "unchanged" (2); bit 1 forces a run even then.
    if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
        if (isTraceInProgress()) {
            traceEventStart(
                -1863201656, changed, -1,
                "com.sydaren.mobile.ui.fragments.transactionhistory.list.ComposableSingletons\$TransactionHistoryListFragmentKt.lambda\$-1863201656.<anonymous> (TransactionHistoryListFragment.kt:403)"
            )
        }
        val state: TransactionListData = TransactionListData(
            0,
            sampleTransactions(), TransactionHistoryFilters(
                sortAscending = true
            )
        )

        // Bit 2 in the last argument lets FilterScreenState use its own default for the second
        // parameter rather than the null passed.
        FilterScreenState(UiStateHolder(TransactionHistoryUiState(state)), null, composer, 0, 2)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    } else {
        composer.skipToGroupEnd()
    }
}

/**
 * Sample transactions combined with an unknown-error result, so the list and the error are present
 * together.
 */
private fun lambdaLoadingContent(composer: Composer, changed: Int) {
    if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
        if (isTraceInProgress()) {
            traceEventStart(
                825381013, changed, -1,
                "com.sydaren.mobile.ui.fragments.transactionhistory.list.ComposableSingletons\$TransactionHistoryListFragmentKt.lambda\$825381013.<anonymous> (TransactionHistoryListFragment.kt:434)"
            )
        }
        val state: TransactionListData = TransactionListData(
            0,
            sampleTransactions()
        )

        val error: ErrorResult? = errorResult(ErrorCode.UNKNOWN_ERROR.code())

        FilterScreenState(
            UiStateHolder(
                TransactionHistoryUiState(
                    state = state,
                    error = error
                )
            ), null, composer, 0, 2
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    } else {
        composer.skipToGroupEnd()
    }
}

private fun lambdaHeaderContent(composer: Composer, changed: Int) {
    if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
        if (isTraceInProgress()) {
            traceEventStart(
                -1114065364, changed, -1,
                "com.sydaren.mobile.ui.fragments.transactionhistory.list.ComposableSingletons\$TransactionHistoryListFragmentKt.lambda\$-1114065364.<anonymous> (TransactionHistoryListFragment.kt:389)"
            )
        }
        // Same as the filtered screen except for the first argument and the filters.
        val state: TransactionListData = TransactionListData(3, sampleTransactions())

        FilterScreenState(UiStateHolder(TransactionHistoryUiState(state)), null, composer, 0, 2)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    } else {
        composer.skipToGroupEnd()
    }
}

/**
 * Error result over empty groups, so the error appears with no transactions.
 */
private fun lambdaErrorStateContent(composer: Composer, changed: Int) {
    if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
        if (isTraceInProgress()) {
            traceEventStart(
                -1124384142, changed, -1,
                "com.sydaren.mobile.ui.fragments.transactionhistory.list.ComposableSingletons\$TransactionHistoryListFragmentKt.lambda\$-1124384142.<anonymous> (TransactionHistoryListFragment.kt:419)"
            )
        }
        val state: TransactionListData = TransactionListData(
            0,
            emptyGroups()
        )

        FilterScreenState(
            UiStateHolder(
                TransactionHistoryUiState(
                    state = state,
                    error = errorResult(ErrorCode.UNKNOWN_ERROR.code())
                )
            ), null, composer, 0, 2
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    } else {
        composer.skipToGroupEnd()
    }
}

private fun lambdaErrorContent(composer: Composer, changed: Int) {
    if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
        if (isTraceInProgress()) {
            traceEventStart(
                -1661463020, changed, -1,
                "com.sydaren.mobile.ui.fragments.transactionhistory.list.ComposableSingletons\$TransactionHistoryListFragmentKt.lambda\$-1661463020.<anonymous> (TransactionHistoryListFragment.kt:375)"
            )
        }
        // Only the first argument is given; every other field uses its default.
        val state: TransactionListData = TransactionListData(0)

        FilterScreenState(UiStateHolder(TransactionHistoryUiState(state)), null, composer, 0, 2)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    } else {
        composer.skipToGroupEnd()
    }
}

private fun lambdaDummyContent(composer: Composer, changed: Int) {
    if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
        if (isTraceInProgress()) {
            traceEventStart(744054525, changed, -1, StringTable.StringLookup.decode(31112))
        }
        // Differs from the error variant only in the first argument.
        val state: TransactionListData = TransactionListData(10)

        FilterScreenState(UiStateHolder(TransactionHistoryUiState(state)), null, composer, 0, 2)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    } else {
        composer.skipToGroupEnd()
    }
}

private fun LazyItemScope.lambdaItemContent(composer: Composer, changed: Int) {
    // Skips only when the flags masked with 0x11 equal 16. For example changed 16 skips, while 17
    // runs.
    if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
        if (isTraceInProgress()) {
            traceEventStart(
                -78283291, changed, -1,
                "com.sydaren.mobile.ui.fragments.transactionhistory.list.ComposableSingletons\$TransactionHistoryListFragmentKt.lambda\$-78283291.<anonymous> (TransactionHistoryListFragment.kt:350)"
            )
        }
        // Last argument 1 lets the first parameter use its default despite the null.
        LoadingIndicator(null, composer, 0, 1)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    } else {
        composer.skipToGroupEnd()
    }
}

private fun LazyItemScope.lambdaDummyItem(composer: Composer, changed: Int) {
    if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
        if (isTraceInProgress()) {
            traceEventStart(
                -896178652, changed, -1,
                "com.sydaren.mobile.ui.fragments.transactionhistory.list.ComposableSingletons\$TransactionHistoryListFragmentKt.lambda\$-896178652.<anonymous> (TransactionHistoryListFragment.kt:344)"
            )
        }
        // Last argument 5 (bits 1 and 4) lets the first and third parameters use their defaults.
        MessageText(null, stringResource(R.string.transaction_history_list_message, composer, 0), null, composer, 0, 5)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    } else {
        composer.skipToGroupEnd()
    }
}
