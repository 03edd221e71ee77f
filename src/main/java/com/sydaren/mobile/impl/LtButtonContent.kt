package com.sydaren.mobile.impl

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

/** What an LT button shows: an optional icon before an optional title. */
data class ButtonContent(
    val title: ButtonTitle? = null,
    val icon: ButtonIcon? = null,
) {
    companion object {
        /** A title-only content with the string [id]. */
        @Composable
        fun fromResource(@StringRes id: Int): ButtonContent = ButtonContent(ButtonTitle(stringResource(id)))
    }
}

/** A button's text, in the button text style unless one is given. */
data class ButtonTitle(
    val text: String,
    val textStyle: TextStyle = TextStyle.Default,
) {
    companion object {
        @JvmStatic
        fun from(text: String): ButtonTitle = ButtonTitle(text)
    }
}

/** A button's icon, a drawable resource. */
data class ButtonIcon(
    @DrawableRes val iconRes: Int,
    val contentDescription: String? = null,
)
