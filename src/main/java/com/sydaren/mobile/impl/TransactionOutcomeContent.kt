/*
 * Draws the outcome row of a history entry from its model. The first overload collects the model's
 * state flow as Compose state and hands it to the second overload. The second shows the status
 * title, the modification date, the origin device when there is one, and a small spinner while
 * loading.
 */
package com.sydaren.mobile.impl

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import java.text.DateFormat

@Composable
fun TransactionOutcomeContent(transactionOutcomeModel: TransactionOutcomeModel) {
    TransactionOutcomeContent(state = transactionOutcomeModel.stateFlow.collectAsState())
}

/** The outcome row of a history entry: its status, when it was set and, once known, the device that set it. */
@Composable
fun TransactionOutcomeContent(modifier: Modifier = Modifier, state: State<TransactionOutcomeState>) {
    // Returning here emits no layout at all, so the row takes no space before the first update
    // arrives.
    val update = state.value.transactionUpdate ?: return
    Column(modifier = modifier.fillMaxWidth().padding(16.dp)) {
        Text(text = stringResource(update.status.translatedTextId()), style = MaterialTheme.typography.titleMedium)
        // Uses a medium date and a short time in the device's locale and default time zone.
        Text(
            text = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(update.modificationDate),
            style = MaterialTheme.typography.bodyMedium,
        )
        update.transactionOrigin?.let { Text(text = it, style = MaterialTheme.typography.bodySmall) }
        // Since the early return comes first, the spinner only appears beside an update that is
        // already shown, never on its own.
        if (state.value.isLoading) CircularProgressIndicator(Modifier.size(16.dp), strokeWidth = 2.dp)
    }
}
