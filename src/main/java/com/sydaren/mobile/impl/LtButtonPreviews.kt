/*
 * Lays out sample calls of the project's button composables in four columns so that their states
 * can be compared side by side. Each sample passes a ButtonContent holding a title, a trailing
 * icon or both, together with an empty click lambda, so pressing a sample does nothing. Only the
 * animated preview holds state: a remembered toggle, flipped by a stock Material3 Button, drives
 * isEnabled on every delayed button at once.
 */
package com.sydaren.mobile.impl

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object LtButtonPreviews {

    @Composable
    fun ClickableButtonsPreview() {
        // Shows six outlined buttons: three with isError true followed by three with false, and
        // each group of three covers title plus icon, title only and icon only.
        Column(
            modifier = Modifier.background(Color.c()),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // A single looked-up title is shared by every outlined sample, so the samples differ
            // only in content and error state.
            val buttonTitle = StringTable.StringLookup.get(38345)
            outlinedButton(
                buttonContent = ButtonContent(
                    title = TextLabel(buttonTitle),
                    trailingIcon = IconRes(ResourceIds.IntegerRes.registeredCode)
                ),
                isError = true
            ) {}
            outlinedButton(
                buttonContent = ButtonContent(title = TextLabel(buttonTitle)),
                isError = true
            ) {}
            outlinedButton(
                buttonContent = ButtonContent(trailingIcon = IconRes(ResourceIds.IntegerRes.registeredCode)),
                isError = true
            ) {}
            outlinedButton(
                buttonContent = ButtonContent(
                    title = TextLabel(buttonTitle),
                    trailingIcon = IconRes(ResourceIds.IntegerRes.registeredCode)
                ),
                isError = false
            ) {}
            outlinedButton(
                buttonContent = ButtonContent(title = TextLabel(buttonTitle)),
                isError = false
            ) {}
            outlinedButton(
                buttonContent = ButtonContent(
                    trailingIcon = IconRes(ResourceIds.IntegerRes.registeredCode),
                ),
                isError = false
            ) {}
        }
    }

    @Composable
    fun AnimatedButtonsPreview() {
        // Spacing here comes from Dimens, while the other previews pass a literal 10.dp.
        Column(
            modifier = Modifier.background(Color.g()),
            verticalArrangement = Arrangement.spacedBy(Dimens.itemSpacing)
        ) {
            // remember keeps the flag across recompositions, and writing to it through the
            // delegate recomposes the column, so all five delayed buttons switch together.
            var toggled by remember { mutableStateOf(false) }
            Button(onClick = { toggled = !toggled }) {
                // The label reads Disable while toggled is true and names the other action
                // otherwise.
                Text(if (toggled) "Disable" else "Enable with animation")
            }
            Text("Randomized time animation")
            // Leaves out animationDuration, so the timing comes from the callee's default.
            delayedPrimaryButton(
                modifier = Modifier.fillMaxWidth(),
                buttonContent = ButtonContent(title = TextLabel("Accept")),
                isEnabled = toggled
            ) {}
            Text("2 seconds animation")
            // animationDuration goes up by 1000 with each sample, from 2000 to 5000, in step with
            // the 2 to 5 seconds named in the labels.
            delayedPrimaryButton(
                modifier = Modifier.padding(vertical = Dimens.verticalPadding).fillMaxWidth(),
                buttonContent = ButtonContent(
                    title = TextLabel("My button title"),
                    trailingIcon = IconRes(ResourceIds.IntegerRes.registeredCode),
                ),
                animationDuration = 2000,
                isEnabled = toggled
            ) {}
            Text("3 seconds animation")
            // Passes no modifier, so this sample and the next one use the callee's default sizing.
            delayedPrimaryButton(
                buttonContent = ButtonContent(
                    title = TextLabel("My button title"),
                    trailingIcon = IconRes(ResourceIds.IntegerRes.registeredCode),
                ),
                animationDuration = 3000,
                isEnabled = toggled
            ) {}
            Text("4 seconds animation")
            delayedPrimaryButton(
                buttonContent = ButtonContent(
                    title = TextLabel("My button title"),
                    trailingIcon = IconRes(ResourceIds.IntegerRes.registeredCode),
                ),
                animationDuration = 4000,
                isEnabled = toggled
            ) {}
            Text("5 seconds animation")
            delayedPrimaryButton(
                modifier = Modifier.fillMaxWidth(),
                buttonContent = ButtonContent(title = TextLabel("Accept")),
                animationDuration = 5000,
                isEnabled = toggled
            ) {}
        }
    }

    @Composable
    fun TextButtonsPreview() {
        Column(
            modifier = Modifier.background(Color.g()),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Both floating buttons use the same icon and differ only in isEnabled, so the two
            // states can be compared directly.
            floatingButton(
                icon = IconRes(ResourceIds.IntegerRes.registeredCode),
                isEnabled = true,
            ) {}
            floatingButton(
                icon = IconRes(ResourceIds.IntegerRes.registeredCode),
                isEnabled = false,
            ) {}
        }
    }

    @Composable
    fun OutlinedButtonsPreview() {
        Column(
            modifier = Modifier.background(Color.g()),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Both chips use identical content and differ only in isEnabled.
            chipButton(
                buttonContent = ButtonContent(
                    title = TextLabel("My button title"),
                    trailingIcon = IconRes(ResourceIds.IntegerRes.registeredCode)
                ),
                isEnabled = true,
            ) {}
            chipButton(
                buttonContent = ButtonContent(
                    title = TextLabel("My button title"),
                    trailingIcon = IconRes(ResourceIds.IntegerRes.registeredCode)
                ),
                isEnabled = false,
            ) {}
        }
    }
}
