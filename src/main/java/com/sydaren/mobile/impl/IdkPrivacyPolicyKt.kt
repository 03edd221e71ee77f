/*
 * Builds a privacy-policy consent sheet whose confirm button stays disabled until the user ticks a
 * consent checkbox. The public screen wraps the internal content in a full-width box that animates
 * size changes. The content draws a decorative image anchored bottom-end, then a padded column of
 * title, policy text, consent row and button laid over it. The checkbox state is remembered
 * locally, so it starts unchecked whenever the sheet enters composition. Consent is reported only
 * through the gaveConsent callback and closing only through dismiss.
 */
package com.sydaren.mobile.impl

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.sydaren.mobile.R

@Composable
internal fun IDKPrivacyPolicyGenericScreen(
    policyLink: String?,
    gaveConsent: () -> Unit,
    dismiss: () -> Unit,
) {
    // Starts false, is changed only by the checkbox below and gates the confirm button's enabled
    // flag.
    var checked by remember { mutableStateOf(false) }
    // The sheet itself adds no padding; the Column applies Spacing.screenPadding on its own, while
    // the Image is placed without it.
    BodySheet(padding = 0.dp, onClickDismiss = dismiss) {
        Box {
            // Declared before the Column, so the text and button draw on top of it; a null
            // description keeps this decorative image out of accessibility announcements.
            Image(
                painter = painterResource(R.drawable.privacy_policy_image),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .height(150.dp)
            )
            Column(
                modifier = Modifier.padding(Spacing.screenPadding),
                verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.privacy_policy_spacing))
            ) {
                Column {
                    Text(
                        modifier = Modifier
                            .semantics { heading() }
                            .padding(bottom = dimensionResource(R.dimen.privacy_policy_spacing)),
                        text = stringResource(R.string.privacy_policy_title),
                        style = LTTextDefaults.titleStyle(),
                        textAlign = TextAlign.Start
                    )
                    // When policyLink is null, the default link string resource fills the format
                    // argument instead.
                    Text(
                        text = stringResource(
                            R.string.privacy_policy_text,
                            policyLink ?: stringResource(R.string.privacy_policy_default_link)
                        ),
                        modifier = Modifier.padding(bottom = dimensionResource(R.dimen.privacy_policy_spacing)),
                        style = LTTextDefaults.bodyPrimaryStyle()
                    )
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Weight with fill = false lets long consent text shrink and wrap so the
                        // checkbox keeps its room, without stretching short text across the row.
                        Text(
                            modifier = Modifier.weight(1f, fill = false),
                            text = stringResource(R.string.privacy_policy_consent),
                            style = LTTextDefaults.bodyPrimaryStyle(),
                            textAlign = TextAlign.Start
                        )
                        // Resolved here because stringResource is composable and can't be called
                        // inside the semantics lambda; the checkbox is announced with the title
                        // text.
                        val checkboxDescription = stringResource(R.string.privacy_policy_title)
                        AppCheckbox(
                            modifier = Modifier
                                .semantics { contentDescription = checkboxDescription }
                                .padding(start = dimensionResource(R.dimen.privacy_policy_checkbox_padding)),
                            checked = checked,
                            onCheckedChange = { checked = it }
                        )
                    }
                }
                // Adds a fixed 50dp on top of the column's spacedBy gap, giving the button extra
                // separation from the text block.
                Spacer(Modifier.height(50.dp))
                // Can only fire once checked is true; the click hands control to gaveConsent and
                // does not pass the checkbox value.
                LTPrimaryButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.CenterHorizontally),
                    content = ButtonContent.fromResource(R.string.privacy_policy_confirm),
                    enabled = checked,
                    onClick = { gaveConsent() }
                )
            }
        }
    }
}

@Composable
fun IDKPrivacyPolicyScreen(
    policyLink: String?,
    gaveConsent: () -> Unit,
    dismiss: () -> Unit,
) {
    // animateContentSize animates this box whenever the inner sheet's measured size changes.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .animateContentSize()
    ) {
        IDKPrivacyPolicyGenericScreen(
            policyLink = policyLink,
            gaveConsent = gaveConsent,
            dismiss = dismiss
        )
    }
}
