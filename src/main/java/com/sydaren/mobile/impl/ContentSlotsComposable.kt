/*
 * Builds a composable lambda that draws a button-style scaffold and renders its content through
 * ThemeTokens.render. Every argument is captured and forwarded. Only the modifier chain and the
 * container color are computed here, and both depend on enabled.
 */
package com.sydaren.mobile.impl

import androidx.compose.runtime.Composable

/**
 * Returns the lambda instead of calling it, so nothing is composed until the result is invoked
 * inside a composition. The modifier first applies enabled together with a state text, then sizes
 * to the theme's minimum width and height. The slot lambdas, painter and colors reach render as
 * given.
 */
internal fun contentSlotsComposable(
    modifier: Modifier2,
    enabled: Boolean,
    colors: ColorSet,
    label: String,
    onClick: OnClickBlock,
    showIcon: Boolean,
    showDivider: Boolean,
    textStyle: TextStyleHolder,
    iconSize: TypographyHolder,
    shape: ShapeConfig,
    loading: Boolean,
    maxLines: Int,
    minLines: Int,
    imageSource: ImageSource,
    painter: Painter,
    leadingSlot: @Composable () -> Unit,
    trailingSlot: @Composable () -> Unit,
    headerSlot: @Composable () -> Unit,
    footerSlot: @Composable () -> Unit,
    bodySlot: @Composable () -> Unit,
    actionSlot: @Composable () -> Unit,
    overlaySlot: @Composable () -> Unit,
    errorState: ErrorState,
): @Composable () -> Unit = {
    ButtonScaffold.Scaffold(
        label,
        onClick,
        modifier
            .applyEnabled(enabled, textFor(TextKey.stateText))
            .sized(
                minWidth = ThemeTokens.minWidth,
                height = ThemeTokens.minHeight
            ),
        showIcon,
        showDivider,
        textStyle,
        iconSize,
        shape,
        loading,
        maxLines,
        minLines,
        imageSource,
        painter = painter,
        colors = ContentPadding(
            containerColor = colors.contentColor(enabled = enabled)
        )
    ) { content ->
        ThemeTokens.render(
            label,
            content,
            showIcon,
            loading,
            imageSource,
            painter,
            enabled,
            leadingSlot,
            trailingSlot,
            headerSlot,
            footerSlot,
            bodySlot,
            actionSlot,
            overlaySlot,
            errorState,
            colors
        )
    }
}
