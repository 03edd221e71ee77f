/*
 * Renders a rounded status chip: an optional tinted icon followed by a single-line text label. The
 * status level picks a palette. That palette's dark colour fills the background, and its light
 * colour tints both the icon and the text. The indicator size switches text style, padding and
 * icon size between two token sets. Every size other than Normal takes the second set.
 */
package com.sydaren.mobile.impl

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow

@Suppress("MagicNumber")
@Composable
internal fun StatusIndicator(modifier: Modifier = Modifier, status: StatusData) {
    // Because both when blocks are used as expressions, they must cover every level, so a new
    // StatusLevel needs an entry here and in the light mapping below.
    val darkModeColor = when (status.level) {
        StatusLevel.Info -> ThemeStyleTokens.SecondaryPalette.darkColor
        StatusLevel.Success -> ThemeStyleTokens.TertiaryPalette.darkColor
        StatusLevel.Warning -> ThemeStyleTokens.SurfacePalette.darkColor
        StatusLevel.Danger -> ThemeStyleTokens.PrimaryPalette.darkColor
    }
    val lightModeColor = when (status.level) {
        StatusLevel.Info -> ThemeStyleTokens.SecondaryPalette.lightColor
        StatusLevel.Success -> ThemeStyleTokens.TertiaryPalette.lightColor
        StatusLevel.Warning -> ThemeStyleTokens.SurfacePalette.lightColor
        StatusLevel.Danger -> ThemeStyleTokens.PrimaryPalette.lightColor
    }
    val textStyle = if (status.size == IndicatorSize.Normal) {
        ThemeStyleTokens.primaryTextStyle
    } else {
        ThemeStyleTokens.secondaryTextStyle
    }
    val paddingTop = if (status.size == IndicatorSize.Normal) {
        ThemeStyleTokens.smallSpacing
    } else {
        ThemeStyleTokens.mediumSpacing
    }
    // For example, a non-Normal chip gets mediumSpacing vertically and noSpacing horizontally.
    val paddingStart = if (status.size == IndicatorSize.Normal) {
        ThemeStyleTokens.largeSpacing
    } else {
        ThemeStyleTokens.noSpacing
    }
    val iconSize = if (status.size == IndicatorSize.Normal) {
        ThemeStyleTokens.iconSize
    } else {
        ThemeStyleTokens.labelSize
    }

    Box(modifier = modifier) {
        // paddingStart is passed as horizontal padding, so it applies to both the start and end
        // sides.
        Row(
            modifier = Modifier
                .background(darkModeColor, RoundedCornerShape(ThemeStyleTokens.defaultRadius))
                .padding(horizontal = paddingStart, vertical = paddingTop),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // number is used as a drawable resource id through toInt(). When it is null, no icon
            // is drawn and the text stands alone.
            status.number?.let {
                Image(
                    painter = painterResource(it.toInt()),
                    contentDescription = null,
                    modifier = Modifier.size(iconSize),
                    colorFilter = ColorFilter.tint(lightModeColor)
                )
            }

            // One line with ellipsis truncates long text instead of wrapping it.
            Text(
                text = status.text,
                color = lightModeColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = textStyle
            )
        }
    }
}
