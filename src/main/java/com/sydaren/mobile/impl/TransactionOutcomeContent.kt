package com.sydaren.mobile.impl

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import java.text.DateFormat

/** The outcome row of a history entry: its status, when it was set and, once known, the device that set it. */
@Composable
fun TransactionOutcomeContent(transactionOutcomeModel: TransactionOutcomeModel) {
    val state by transactionOutcomeModel.stateFlow.collectAsState()
    val update = state.transactionUpdate ?: return
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Text(text = stringResource(update.status.translatedTextId()), style = MaterialTheme.typography.titleMedium)
        Text(
            text = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(update.modificationDate),
            style = MaterialTheme.typography.bodyMedium,
        )
        update.transactionOrigin?.let { Text(text = it, style = MaterialTheme.typography.bodySmall) }
    }
}
