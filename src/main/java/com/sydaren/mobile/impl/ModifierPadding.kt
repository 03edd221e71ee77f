package com.sydaren.mobile.impl

/**
 * Constructs a [PaddingValues] that applies [all] padding to all sides.
 *
 * @param all the padding to apply to all sides
 */
fun allPadding(all: Float): PaddingValues = PaddingValuesImpl(
    start = all,
    top = all,
    end = all,
    bottom = all
)

/**
 * Constructs a [PaddingValues] with [horizontal] padding on the start and end sides and
 * [vertical] padding on the top and bottom sides.
 *
 * @param horizontal the padding to apply to the start and end sides
 * @param vertical the padding to apply to the top and bottom sides
 */
fun symmetricPadding(horizontal: Float = Dimensions.dp(0), vertical: Float = Dimensions.dp(0)): PaddingValues = PaddingValuesImpl(
    start = horizontal,
    top = vertical,
    end = horizontal,
    bottom = vertical
)

/**
 * Constructs a [PaddingValues] with separate [start], [top], [end] and [bottom] padding.
 *
 * @param start the start padding.
 * @param top the top padding.
 * @param end the end padding.
 * @param bottom the bottom padding.
 */
fun absolutePadding(start: Float = Dimensions.dp(0), top: Float = Dimensions.dp(0), end: Float = Dimensions.dp(0), bottom: Float = Dimensions.dp(0)):
        PaddingValues = PaddingValuesImpl(
    start = start,
    top = top,
    end = end,
    bottom = bottom
)

/**
 * Calculates the end padding in the current [LayoutDirection].
 * This is [PaddingValues.calculateRightPadding] when the [layoutDirection] is [LayoutDirection.Ltr],
 * and [PaddingValues.calculateLeftPadding] otherwise.
 */
fun PaddingValues.endPadding(layoutDirection: LayoutDirection): Float =
    if (layoutDirection == LayoutDirection.Ltr) {
        // For left-to-right layouts, the end edge is read from the right side. For example,
        // padding with start 4 and end 12 yields 12 here.
        calculateRightPadding(layoutDirection)
    } else {
        // For right-to-left layouts, the end edge sits on the left, so the left value is the end
        // padding.
        calculateLeftPadding(layoutDirection)
    }

/**
 * Calculates the start padding in the current [LayoutDirection].
 * This is [PaddingValues.calculateLeftPadding] when the [layoutDirection] is [LayoutDirection.Ltr],
 * and [PaddingValues.calculateRightPadding] otherwise.
 */
fun PaddingValues.startPadding(layoutDirection: LayoutDirection): Float =
    if (layoutDirection == LayoutDirection.Ltr) {
        // For left-to-right layouts, the start edge is read from the left side. Padding with start
        // 4 and end 12 yields 4 here.
        calculateLeftPadding(layoutDirection)
    } else {
        // For right-to-left layouts, the start edge sits on the right, so the right value is the
        // start padding.
        calculateRightPadding(layoutDirection)
    }

/**
 * Apply [paddingValues] to pad the content.
 */
fun Modifier.padding(paddingValues: PaddingValues) =
    this.append(
        PaddingValuesModifier(
            paddingValues = paddingValues,
            inspectorInfo = { info ->
                info.name = StringTable.StringDecoder.decode(44628)
                info.properties[StringTable.StringDecoder.decode(44629)] = paddingValues
            }
        )
    )

/**
 * Apply [horizontal] dp padding to the start and end sides,
 * and [vertical] dp padding to the top and bottom sides of the content.
 */
fun Modifier.paddingHorizontalVertical(
    horizontal: Float = Dimensions.dp(0),
    vertical: Float = Dimensions.dp(0)
) =
    this.append(
        PaddingModifier(
            start = horizontal, top = vertical, end = horizontal, bottom = vertical,
            rtlAware = true,
            inspectorInfo = { info ->
                info.name = "padding"
                info.properties["horizontal"] = Dimensions.box(horizontal)
                info.properties["vertical"] = Dimensions.box(vertical)
            }
        )
    )

/**
 * Apply [start] dp padding to the start side, [top] dp padding to the top side, [end] dp padding
 * to the end side, and [bottom] dp padding to the bottom side of the content.
 */
fun Modifier.paddingStartTopEndBottom(
    start: Float = Dimensions.dp(0),
    top: Float = Dimensions.dp(0),
    end: Float = Dimensions.dp(0),
    bottom: Float = Dimensions.dp(0)
) =
    this.append(
        PaddingModifier(
            start = start, top = top, end = end, bottom = bottom,
            rtlAware = true,
            inspectorInfo = { info ->
                info.name = "padding"
                info.properties["start"] = Dimensions.box(start)
                info.properties["top"] = Dimensions.box(top)
                info.properties["end"] = Dimensions.box(end)
                info.properties["bottom"] = Dimensions.box(bottom)
            }
        )
    )

/**
 * Apply [all] dp padding to all sides.
 *
 * @param all the padding to apply to all sides.
 */
fun Modifier.paddingAll(all: Float) =
    this.append(
        PaddingModifier(
            start = all,
            top = all,
            end = all,
            bottom = all,
            rtlAware = true,
            inspectorInfo = { info ->
                info.name = "padding"
                info.value = Dimensions.box(all)
            }
        )
    )
