package com.sydaren.mobile.impl

import androidx.compose.runtime.Composable
import com.sydaren.mobile.Resources2
import java.text.DateFormat
import unnamed.ColorPalettes

@Composable
fun TransactionHistoryTutorialScreen(
    viewModel: TransactionHistoryViewModel
) {
    val state by viewModel.uiState.collectState()

    // "Got it" only closes the sheet. Confirming happens through the primary button below.
    TutorialSheet(
        modifier = Modifier,
        padding = Spacing.sheetPadding,
        onClickGotIt = { viewModel.close() },
        tutorialLambda = TutorialComposables.getTutorialLambda(),
    ) {
        // Scrolls vertically so all content stays reachable when it is taller than the sheet.
        Column(
            modifier = Modifier
                .backgroundFilledLayout(ColorPalettes.Base.tone1())
                .paddingStartTopEndBottom(bottom = Spacing.sectionSpacing)
                .scrollVertically(rememberScroll()),
            verticalArrangement = Arrangements.spacedBy(Spacing.sectionSpacing),
            horizontalAlignment = LayoutAlignment.centerHorizontally,
        ) {
            Column(
                modifier = Modifier.column(),
                verticalArrangement = Arrangements.spacedBy(Spacing.itemSpacing),
                horizontalAlignment = LayoutAlignment.start,
            ) {
                // Marked as a heading so accessibility navigation can jump to it.
                Text(
                    stringResource(Resources2.ErrorMessages.tutorial_title),
                    style = LTTextDefaults.titleStyle(),
                    modifier = Modifier.withSemantics { markAsHeading() }
                )
                // With a date, the dated body formats both the title and the date. Without one, it
                // falls back to the body that uses the title alone.
                val formattedDate =
                    state.history.date?.let {
                        stringResourceFormatted(
                            Resources2.ErrorMessages.tutorial_body_with_date,
                            state.history.title,
                            DateFormatFactory.create(DateFormat::class).format(it)
                        )
                    } ?: stringResourceFormatted(Resources2.ErrorMessages.tutorial_body, state.history.title)
                StyledText(
                    text = StyledString.highlight(formattedDate),
                    style = LTTextDefaults.smallStyle(),
                    modifier = Modifier
                )
            }
            // The null contentDescription gives the illustration no spoken label.
            PainterImage(
                modifier = Modifier.now(),
                painter = imageResource(Resources2.Drawables.tutorial_illustration),
                contentDescription = null,
            )
            primaryButton(
                modifier = Modifier.column(),
                label = ButtonLabel.fromResource(Resources2.ErrorMessages.tutorial_button),
                onClick = { viewModel.confirm() },
            )
        }
    }
}
