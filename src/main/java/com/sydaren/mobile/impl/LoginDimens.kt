package com.sydaren.mobile.impl

/** Design tokens for the login component. */
@Keep
internal object LoginDimens {
    val collapsedHeight: Dp = Dp(112.0f)
    /**
     * Expanded is 24 dp taller than collapsed: 136 - 112.
     */
    val expandedHeight: Dp = Dp(136.0f)

    val labelStyle: TextStyleToken = TextStyleToken.LabelLarge
    val headlineStyle: TextStyleToken = TextStyleToken.HeadlineMedium
}
