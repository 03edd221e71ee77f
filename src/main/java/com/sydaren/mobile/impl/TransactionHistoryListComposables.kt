package com.sydaren.mobile.impl

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.sydaren.mobile.R

/**
 * The list's fixed rows, built once so every composition passes the same lambda instances.
 * Reassigning a field changes what later readers get.
 */
object TransactionHistoryListComposables {
    var emptyListItem: @Composable LazyItemScope.() -> Unit = {
        MessageText(text = stringResource(R.string.transaction_history_list_message))
    }

    // Closes a history loaded to its end.
    var itemContent: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider(Modifier.padding(vertical = Spacing.spacing16))
    }
}
