/*
 * Holds fixed constants: sizes, widths and paddings made by yk5.k from float values, one shape and
 * three colors; NonExtendedWidth stays a raw Float.
 */
package com.sydaren.mobile.impl

@ith
object FabDefaults {
    val NonExtendedWidth = 50f

    val BorderWidth = yk5.k(2.0f)
    val Size = yk5.k(56.0f)
    val Shape = d1h.CornerFull
    val ContainerColor = l1h.a.l()
    val ContentColor = l1h.a.o()
    val FocusColor = l1h.a.o()
    val IconSize = yk5.k(24.0f)
    val SmallIconSize = yk5.k(24.0f)
    val LargeIconSize = yk5.k(26.0f)

    val PaddingStart = yk5.k(15.0f)
    val PaddingEnd = yk5.k(15.0f)
}
