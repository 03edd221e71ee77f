/*
 * Renders a tutorial sheet for transaction history from a view model's UI state: a heading, a body
 * that names the history title and, when present, its date, an illustration and a confirm button.
 * Dismissing the sheet calls close() and the button calls confirm(), so the view model decides
 * both outcomes, while the composable only reads state.
 */
package com.sydaren.mobile.impl

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.sydaren.mobile.Resources2
import java.text.DateFormat
import unnamed.ColorPalettes

@Composable
internal fun TransactionHistoryTutorialScreen(
    viewModel: TransactionHistoryTutorialViewModel
) {
    // Collecting with lifecycle awareness pauses collection while the lifecycle is below started,
    // and reading state through by recomposes the screen on each new value.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    BodySheet(
        modifier = Modifier,
        padding = Spacing.sheetPadding,
        onClickDismiss = { viewModel.close() },
        topBarStartContent = { TutorialComposables.tutorialLambda() },
    ) {
        // background comes before padding, so the tone also fills the bottom padding; padding
        // comes before verticalScroll, so that padding stays outside the scrolling content.
        Column(
            modifier = Modifier
                .background(ColorPalettes.PaletteA.getTone1)
                .padding(bottom = Spacing.sectionSpacing)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(Spacing.sectionSpacing),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(Spacing.itemSpacing),
                horizontalAlignment = Alignment.Start,
            ) {
                // The heading semantics let accessibility services treat this title as a heading.
                Text(
                    stringResource(Resources2.ErrorMessages.tutorial_title),
                    style = LTTextDefaults.titleStyle(),
                    modifier = Modifier.semantics { heading() }
                )
                // With a date, the body uses the dated string with the title and the date as
                // formatted by the factory's DateFormat; without one, it falls back to the
                // title-only string.
                val formattedDate =
                    state.history.date?.let {
                        stringResource(
                            Resources2.ErrorMessages.tutorial_body_with_date,
                            state.history.title,
                            DateFormatFactory.create(DateFormat::class).format(it)
                        )
                    } ?: stringResource(Resources2.ErrorMessages.tutorial_body, state.history.title)
                Text(
                    text = AnnotatedString.fromHtml(formattedDate),
                    style = LTTextDefaults.smallStyle(),
                    modifier = Modifier
                )
            }
            // A null content description treats the illustration as decorative for accessibility.
            Image(
                modifier = Modifier.illustrationSize(),
                painter = painterResource(Resources2.Drawables.tutorial_illustration),
                contentDescription = null,
            )
            LTPrimaryButton(
                modifier = Modifier.fillMaxWidth(),
                content = ButtonContent(ButtonTitle(stringResource(Resources2.ErrorMessages.tutorial_button))),
                onClick = { viewModel.confirm() },
            )
        }
    }
}
