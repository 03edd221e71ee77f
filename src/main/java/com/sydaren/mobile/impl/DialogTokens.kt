/*
 * Provides the dialog headline text style and a 152 dp minimum width.
 */
package com.sydaren.mobile.impl

@Keep2
internal object DialogTokens {
    val headlineTextStyle = TextStyleToken.HeadlineMedium
    val dialogMinWidth: Float = DpFactory.dp(152f)
}
