/*
 * Shows a warning in a modal bottom sheet for a given sensitivity level. The sheet shows a title
 * whose string and color come from the level, then the level's reason text, an illustration and a
 * confirm button. A dismiss request on the sheet calls onDismiss, and the button calls onConfirm.
 * getSensitivityTextRes maps each level subtype to its title string resource.
 */
package com.sydaren.mobile.impl

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.sydaren.mobile.R
import com.sydaren.mobile.transaction.model.SensitivityLevelUI

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SensitivityLevelWarningScreen(
    sensitivityLevelUI: SensitivityLevelUI,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    // Only the sheet's dismiss request reaches onDismiss. The confirm path runs solely through the
    // content's button, so anything done after confirming depends on onConfirm.
    ModalBottomSheet(
        modifier = Modifier,
        onDismissRequest = onDismiss,
        content = {
            SensitivityLevelWarningContent(
                sensitivityLevelUI = sensitivityLevelUI,
                onConfirm = onConfirm
            )
        }
    )
}

/**
 * Can be used without the sheet, for example inside another container, because it takes only the
 * level and the confirm callback.
 */
@Composable
fun SensitivityLevelWarningContent(
    sensitivityLevelUI: SensitivityLevelUI,
    onConfirm: () -> Unit
) {
    // verticalScroll lets the column scroll when its content is taller than the space given to it.
    // Horizontal padding is zero, so the full-width texts and button span the whole width. A null
    // reason renders as empty text that still keeps its padding.
    Column(
        modifier = Modifier
            .padding(
                start = 0.dp,
                top = dimensionResource(R.dimen.sensitivity_warning_section_spacing),
                end = 0.dp,
                bottom = dimensionResource(R.dimen.sensitivity_warning_content_bottom)
            )
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Title text
        Text(
            text = stringResource(id = sensitivityLevelUI.getSensitivityTextRes()),
            modifier = Modifier
                .semantics { heading() }
                .padding(top = dimensionResource(R.dimen.sensitivity_warning_text_spacing))
                .fillMaxWidth(),
            color = colorResource(id = sensitivityLevelUI.sensitivityColorResource()),
            style = MaterialTheme.typography.titleLarge,
            textAlign = TextAlign.Center
        )

        // Reason text
        Text(
            text = sensitivityLevelUI.reason.orEmpty(),
            modifier = Modifier
                .padding(
                    top = dimensionResource(R.dimen.sensitivity_warning_content_bottom),
                    bottom = dimensionResource(R.dimen.sensitivity_warning_text_spacing)
                )
                .fillMaxWidth(),
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Center
        )

        // Illustration
        Image(
            painter = painterResource(id = R.drawable.sensitivity_warning_image),
            contentDescription = null,
            modifier = Modifier
                .padding(
                    top = dimensionResource(R.dimen.sensitivity_warning_image_top),
                    bottom = dimensionResource(R.dimen.sensitivity_warning_section_spacing)
                )
        )

        // This spacer adds to the image's bottom padding of the same section spacing, so the gap
        // above the button is twice that dimension.
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.sensitivity_warning_section_spacing)))
        // The button gets the localized confirm label, calls onConfirm on click and fills the
        // width.
        LTPrimaryButtonDelayed(
            content = ButtonContent(ButtonTitle(stringResource(R.string.sensitivity_warning_confirm))),
            onClick = onConfirm,
            modifier = Modifier.fillMaxWidth(),
        )
        // This spacer adds to the column's bottom padding, so the space under the button is
        // section spacing plus the content bottom dimension.
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.sensitivity_warning_section_spacing)))

    }
}

/**
 * The when has no else branch. It compiles only while High, Medium and Low are the sealed type's
 * only subtypes, so a new level needs a branch here.
 */
fun SensitivityLevelUI.getSensitivityTextRes(): Int {
    return when (this) {
        is SensitivityLevelUI.High -> R.string.sensitivity_level_high
        is SensitivityLevelUI.Medium -> R.string.sensitivity_level_medium
        is SensitivityLevelUI.Low -> R.string.sensitivity_level_low
    }
}
