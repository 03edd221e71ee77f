/*
 * Draws a primaryButton labelled with text, plus an icon when icon is non-null; a null onClick
 * still gives the button a no-op handler.
 */
package com.sydaren.mobile.impl

import androidx.compose.runtime.Composable

@Composable
fun IconTextButton(
    modifier: ModifierCompanion = ModifierCompanion,
    text: String,
    icon: Int? = null,
    onClick: NullaryFunction? = null,
) {
    primaryButton(
        modifier = modifier.h(),
        content = ButtonContent(
            ButtonLabel(text),
            icon?.let { ButtonIcon(it) }
        ),
        onClick = { onClick?.invoke() }
    )
}
