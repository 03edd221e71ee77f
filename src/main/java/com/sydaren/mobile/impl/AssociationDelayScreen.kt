/*
 * Builds the delayed-association screen from two sources in the view model: its state flow and a
 * countdown LiveData turned into a flow. The title is always shown. The state's progress decides
 * whether the countdown message or the continue button appears below it.
 */
package com.sydaren.mobile.impl

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.asFlow
import com.SydaRenMobile.R

/**
 * The delayed association: the time left until the activation may be completed, then a button
 * that completes it.
 */
@Composable
internal fun AssociationDelayScreen(viewModel: ActivationViewModel) {
    val state by viewModel.stateFlow.collectAsState()
    // Until the LiveData emits its first value, the countdown reads 0, so the message shows
    // 0:00:00.
    val secondsLeft by viewModel.countDownModel.countDownLiveData.asFlow().collectAsState(0)
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(stringResource(R.string.association_delay_title), style = MaterialTheme.typography.titleLarge)
        // Idle progress is the only case that offers the button. Any other progress shows the
        // countdown instead.
        if (state.progress is ActivationProgress.Idle) {
            Text(stringResource(R.string.association_delay_ready))
            // The button is disabled while the state reports loading, so proceed is not called
            // again until loading ends.
            Button(onClick = { viewModel.proceed() }, enabled = !state.isLoading) {
                Text(stringResource(R.string.continue_label))
            }
        } else {
            // The seconds left fill the message in hours, minutes and seconds. For example, 90
            // seconds reads 0:01:30.
            Text(stringResource(R.string.association_delay_message, formatDuration(secondsLeft)))
        }
    }
}

/** 3725 seconds read "1:02:05". */
private fun formatDuration(seconds: Int): String =
    "%d:%02d:%02d".format(seconds / 3600, seconds % 3600 / 60, seconds % 60)
