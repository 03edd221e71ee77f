/*
 * Composable that builds a primaryButton from a text label and an optional icon.
 */
package com.sydaren.mobile.impl

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun IconTextButton(
    modifier: Modifier = Modifier,
    text: String,
    icon: Int? = null,
    onClick: NullaryFunction? = null,
) {
    // A null icon leaves the icon slot null, and a null onClick makes clicks do nothing.
    primaryButton(
        modifier = modifier.h(),
        content = ButtonContent(
            ButtonLabel(text),
            icon?.let { ButtonIcon(it) }
        ),
        onClick = { onClick?.invoke() }
    )
}
