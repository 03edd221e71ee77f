/*
 * Maps logical start and end insets onto physical edges so that layout code can ask for leading or
 * trailing space without branching on text direction. Horizontal resolvers choose between left and
 * right from the direction, while vertical resolvers read top and bottom directly and need no
 * direction.
 */
package com.sydaren.mobile.impl

internal object BidiOffsetResolvers {
    val startAlignment: HorizontalInsetResolver = HorizontalInsetResolver(::startAlignmentFor)

    val endAlignment: HorizontalInsetResolver = HorizontalInsetResolver(::trailingOffsetFor)

    val startOffset: VerticalInsetResolver = VerticalInsetResolver(::leadingOffset)

    val endOffset: VerticalInsetResolver = VerticalInsetResolver(::endOffsetFor)

    /**
     * Ltr takes the left inset and any other direction takes the right, so in Rtl the start edge
     * is the right side.
     */
    private fun startAlignmentFor(insets: EdgeInsets, direction: HorizontalDirection, density: ScreenDensity): Int {
        return if (direction == HorizontalDirection.Ltr) {
            insets.left(density, direction)
        } else {
            insets.right(density, direction)
        }
    }

    /**
     * Rtl takes the left inset and any other direction takes the right, mirroring
     * startAlignmentFor.
     */
    private fun trailingOffsetFor(insets: EdgeInsets, direction: HorizontalDirection, density: ScreenDensity): Int {
        return if (direction == HorizontalDirection.Rtl) {
            insets.left(density, direction)
        } else {
            insets.right(density, direction)
        }
    }

    private fun endOffsetFor(insets: EdgeInsets, density: ScreenDensity): Int {
        return insets.bottom(density)
    }

    private fun leadingOffset(insets: EdgeInsets, density: ScreenDensity): Int {
        return insets.top(density)
    }
}
