/*
 * Layout pieces of the history filter sheet. BodySheet frames a sheet as a top bar over a body.
 * UiElement draws one filter option as a chip whose label depends on the option's kind. The chip
 * keeps the option's selected flag in local Compose state, so a toggle redraws it at once, and
 * passes the changed option on to the filter view.
 */
package com.sydaren.mobile.impl

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import com.sydaren.mobile.R
import com.sydaren.viewmodel.transactionhistory.filter.TransactionHistoryFilterItem

/**
 * A sheet's body: a top bar with [topBarStartContent] at its start and [topBarEndContent] and a
 * close button (which calls [onClickDismiss]) at its end, then [body], with [padding] at the sides.
 */
@Composable
fun BodySheet(
    modifier: Modifier = Modifier,
    padding: Dp,
    onClickDismiss: () -> Unit,
    topBarStartContent: @Composable RowScope.() -> Unit = {},
    topBarEndContent: @Composable RowScope.() -> Unit = {},
    body: @Composable () -> Unit,
) {
    // The side padding applies to the top bar and the body alike.
    Column(modifier.fillMaxWidth().padding(horizontal = padding)) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            topBarStartContent()
            // The weighted spacer takes all free width, pushing the end content and the close
            // button to the row's end.
            Spacer(Modifier.weight(1f))
            topBarEndContent()
            // The close icon has no content description.
            IconButton(onClick = onClickDismiss) { Icon(Icons.Filled.Close, contentDescription = null) }
        }
        body()
    }
}

/** One filter option as a chip: a click toggles it, then tells [onClick]'s view, if any. */
@Composable
fun UiElement(option: TransactionHistoryFilterItem, onClick: TransactionFilterView<*>? = null) {
    // The state is keyed on the option, so a different option object restarts it from its own
    // flag. The same object keeps the local value across recompositions.
    var selected by remember(option) { mutableStateOf(option.selected) }
    // On click the option's flag is flipped first and then copied into the state, so
    // onItemSelected sees the new value. The label is the status's translated text, the ascending
    // or descending sort text, or else the option's name.
    FilterChip(
        selected = selected,
        onClick = {
            option.selected = !option.selected
            selected = option.selected
            onClick?.onItemSelected(option)
        },
        label = {
            Text(
                when (option) {
                    is TransactionHistoryFilterItem.Status -> stringResource(option.statusEnum.translatedTextId())
                    is TransactionHistoryFilterItem.Sorting -> stringResource(
                        if (option.isAscending) R.string.transaction_history_sort_ascending else R.string.transaction_history_sort_descending,
                    )
                    else -> option.name
                },
            )
        },
    )
}
