/*
 * Draws the scan area as a centred column with 16 dp padding and 8 dp between its items. The title
 * string is read once and serves two roles: the visible hint, shown only while showIndication is
 * set, and the content description of the QR-code icon button that runs onClick.
 */
package com.sydaren.mobile.impl

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sydaren.mobile.R

/**
 * The scan area at the bottom of the home: the QR-code button, with its hint above it while
 * [uiData] asks for the indication.
 */
@Composable
fun ScanButtonView(onClick: () -> Unit, uiData: HomeUiData) {
    val title = stringResource(R.string.home_action_scan_title)
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        if (uiData.showIndication) {
            Text(text = title)
        }
        IconButton(onClick = onClick) {
            // Even when the hint text is hidden, screen readers still announce the button by the
            // same title.
            Icon(painter = painterResource(R.drawable.ic_qr_code_scan), contentDescription = title)
        }
    }
}
