package com.sydaren.mobile.impl

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.sydaren.mobile.R
import unnamed.AppColors

/**
 * Composable content used by the bottom sheet.
 */
object BottomSheetComposables {
    /**
     * Composable function that renders the bottom sheet icon using
     * a localized description and a color resource as tint.
     */
    val headerLambda : @Composable () -> Unit = {
        headerContent()
    }

    /**
     * Resources are read during composition, so the description and tint follow the current locale
     * and configuration.
     */
    @Composable
    private fun headerContent() {
        Icon(
            painter = painterResource(R.drawable.bottom_sheet_icon),
            contentDescription = stringResource(R.string.bottom_sheet_icon_description),
            tint = colorResource(R.color.bottom_sheet_icon_tint)
        )
    }

    /**
     * Composable function that renders placeholder content.
     */
    val placeholderLambda1 : @Composable () -> Unit = {
        placeholderContent1()
    }

    /**
     * The text is a fixed literal rather than a string resource, so it is never translated.
     */
    @Composable
    private fun placeholderContent1() {
        Text(text = "Hello world")
    }

    /**
     * Composable function that renders a styled text button
     * whose click does nothing.
     */
    val buttonLambda1 : @Composable () -> Unit = {
        buttonContent1()
    }

    @Composable
    private fun buttonContent1() {
        // Zero padding on both axes, so the button adds no inset around its label.
        val modifierPadding = PaddingValues(0.dp, 0.dp)
        val buttonLabel = stringResource(R.string.bottom_sheet_button)
        // The label text and style are the same as in buttonContent2.
        val label = ButtonTitle(
            buttonLabel,
            TextStyle(
                color = AppColors.ButtonText.color,
                fontSize = LTTextDefaults.bodyPrimaryStyle().fontSize,
                fontWeight = TextWeight.button,
                fontFamily = ShapeTokens.shapes,
            )
        )
        // Always enabled and never loading; the click goes to an empty function, so tapping has no
        // effect.
        LTTextButton(
            content = ButtonContent(label),
            padding = modifierPadding,
            enabled = true,
            onClick = ::noOpAction1,
        )
    }
    /**
     * Has no body; clicks on the first button end here.
     */
    private fun noOpAction1(){
    }
    /**
     * Composable function that renders placeholder content.
     */
    val placeholderLambda2 : @Composable () -> Unit = {
        placeholderContent2()
    }

    @Composable
    private fun placeholderContent2() {
        // The text is a fixed literal, as in placeholderContent1.
        Text(text = "Hello world")
    }

    /**
     * Composable function that renders custom button content
     * with specific padding and styling properties aligned to the design system
     */
    val buttonLambda2 : @Composable () -> Unit = {
        buttonContent2()
    }

    @Composable
    private fun buttonContent2() {
        val modifierPadding = PaddingValues(0.dp, 0.dp)
        val buttonLabel = stringResource(R.string.bottom_sheet_button)
        val label = ButtonTitle(
            buttonLabel,
            TextStyle(
                color = AppColors.ButtonText.color,
                fontSize = LTTextDefaults.bodyPrimaryStyle().fontSize,
                fontWeight = TextWeight.button,
                fontFamily = ShapeTokens.shapes,
            )
        )
        // This matches buttonContent1 except that clicks go to noOpAction2.
        LTTextButton(
            content = ButtonContent(label),
            padding = modifierPadding,
            enabled = true,
            onClick = ::noOpAction2,
        )
    }

    private fun noOpAction2(){
    }

    /**
     * Composable function that renders single-line formatted text with
     * font size and styling defined by the text style system.
     */
    val textLambda1 : @Composable () -> Unit = {
        textContent1()
    }

    @Composable
    private fun textContent1() {
        // With maxLines = 1, a longer message is cut to one line, whereas textContent2 lets it
        // wrap.
        Text(
            text = stringResource(R.string.bottom_sheet_message),
            modifier = Modifier,
            textAlign = TextAlignment.message,
            maxLines = 1,
            style = TextStyle(
                color = AppColors.MessageText.color,
                fontSize = LTTextDefaults.bodyPrimaryStyle().fontSize,
                fontWeight = TextWeight.message,
                fontFamily = ShapeTokens.shapes,
            )
        )
    }

    /**
     * Composable function that renders placeholder content.
     */
    val placeholderLambda3 : @Composable () -> Unit = {
        placeholderContent3()
    }

    @Composable
    private fun placeholderContent3() {
        // The text is a fixed literal, as in placeholderContent1.
        Text(text = "Hello world")
    }

    /**
     * Composable function that renders formatted text with specific
     * padding, font size, and styling defined by the text style system.
     */
    val textLambda2 : @Composable () -> Unit = {
        textContent2()
    }

    @Composable
    private fun textContent2() {
        // Fills the width, takes its top and bottom padding from dimension resources and has no
        // line limit, so long messages wrap.
        Text(
            text = stringResource(R.string.bottom_sheet_message),
            modifier = Modifier.padding(
                top = dimensionResource(R.dimen.bottom_sheet_message_padding_top),
                bottom = dimensionResource(R.dimen.bottom_sheet_message_padding_bottom),
            ).fillMaxWidth(),
            textAlign = TextAlignment.message,
            style = TextStyle(
                color = AppColors.MessageText.color,
                fontSize = LTTextDefaults.bodyPrimaryStyle().fontSize,
                fontWeight = TextWeight.message,
                fontFamily = ShapeTokens.shapes,
            )
        )
    }

    /**
     * Composable function that renders placeholder content.
     */
    val placeholderLambda4 : @Composable () -> Unit = {
        placeholderContent4()
    }

    @Composable
    private fun placeholderContent4() {
        // The text is a fixed literal, as in placeholderContent1.
        Text(text = "Hello world")
    }
}
