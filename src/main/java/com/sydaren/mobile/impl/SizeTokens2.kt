/*
 * Groups fixed sizing tokens: two heights wrapped by dimension() and two text styles.
 */
package com.sydaren.mobile.impl

@Keep2
object SizeTokens2 {
    val smallHeight = dimension(120f)
    val titleStyle = TextStyleToken.TitleMedium
    val displayStyle = TextStyleToken.DisplaySmall
    val largeHeight = dimension(152f)
}
