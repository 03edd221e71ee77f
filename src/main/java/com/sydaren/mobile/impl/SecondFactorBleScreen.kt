/*
 * Shows the BLE second-factor step as a centred column driven by the view model's state flow.
 * collectAsStateWithLifecycle collects the state only while the lifecycle is at least STARTED, and
 * each new state recomposes the status text and the progress indicator. The status text maps each
 * SecondFactorUiData case to a string. The indicator stays up unless the exchange is Disconnected
 * and nothing is loading.
 */
package com.sydaren.mobile.impl

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.SydaRenMobile.R

/**
 * The BLE second-factor step: the title and where the exchange with the user's device stands,
 * with a progress indicator while the app waits for the device or checks its answer.
 */
@Composable
fun SecondFactorBleScreen(viewModel: BleTransactionViewModel) {
    // The delegated read subscribes this composable to the collected State, so each emission
    // recomposes with the new uiData and isLoading.
    val state by viewModel.stateFlow.collectAsStateWithLifecycle()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.screen_background))
            .padding(horizontal = dimensionResource(R.dimen.horizontal_padding)),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Text(
            text = stringResource(R.string.second_factor_ble_title),
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(R.color.title_text),
            textAlign = TextAlign.Center,
            style = LTTypography.h1,
        )
        // The when is an expression over the sealed SecondFactorUiData, so it must list every
        // case; a new case fails to compile until it gets a string.
        Text(
            text = stringResource(
                when (state.uiData) {
                    // Default and Scanning share the waiting text, so the screen reads the same
                    // before a scan and while it runs.
                    SecondFactorUiData.Default, SecondFactorUiData.Scanning -> R.string.second_factor_ble_waiting
                    SecondFactorUiData.Pairing -> R.string.second_factor_ble_pairing
                    SecondFactorUiData.Connected -> R.string.second_factor_ble_connected
                    SecondFactorUiData.Disconnected -> R.string.second_factor_ble_disconnected
                    SecondFactorUiData.Processing -> R.string.second_factor_ble_processing
                }
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = dimensionResource(R.dimen.content_spacing)),
            textAlign = TextAlign.Center,
            style = LTTypography.body,
        )
        // Nothing is to be done on the phone while it waits: the device confirms.
        if (state.isLoading || state.uiData != SecondFactorUiData.Disconnected) {
            // Example: Disconnected with isLoading false hides it; Disconnected with isLoading
            // true, or any other state, shows it.
            CircularProgressIndicator()
        }
    }
}
