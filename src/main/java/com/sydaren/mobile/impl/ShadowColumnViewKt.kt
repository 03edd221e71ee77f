/*
 * Shows scrollable content under a fixed overlay that shades its top and bottom edges.
 * ShadowColumnView places both columns in one Box; the overlay column is drawn later, so it lies
 * on top of the scrolling one. ShadowSpacer pads each end of the content by the same shadow_height
 * that ShadowBox uses. As a result, the first and last items sit clear of the gradients when
 * scrolled fully to either end.
 */
package com.sydaren.mobile.impl

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import com.sydaren.mobile.R

@Composable
fun ShadowColumnView(
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical =
        Arrangement.spacedBy(dimensionResource(R.dimen.shadow_column_spacing)),
    content: @Composable ColumnScope.() -> Unit,
) {
    Box(
        modifier = modifier
    ) {
        // Remembered, so the scroll position survives recomposition.
        val scrollState = rememberScrollState()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .padding(
                    start = dimensionResource(R.dimen.shadow_column_horizontal_padding),
                    end = dimensionResource(R.dimen.shadow_column_horizontal_padding)
                ),
            verticalArrangement = verticalArrangement
        ) {
            // With the default spacedBy arrangement, the spacing also goes between each spacer and
            // the content, which widens the gap at both ends.
            ShadowSpacer()
            content()
            ShadowSpacer()
        }
        // Shadows drawn over the top and bottom edges of the scrolling content
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            // Runs from shadow_color at the top to transparent, darkening only the top edge.
            ShadowBox(listOf(colorResource(R.color.shadow_color), Color.Transparent))
            // weight(1f) takes all the height left after the two shadow boxes, which pushes the
            // second box to the bottom edge.
            Spacer(modifier = Modifier.weight(1f))
            ShadowBox(listOf(Color.Transparent, colorResource(R.color.shadow_color)))
        }
    }
}

@Composable
fun ShadowBox(
    shadows: List<Color>
) {
    // verticalGradient with default bounds spans the full box height, with the first color at the
    // top and the last at the bottom.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.shadow_height))
            .background(Brush.verticalGradient(shadows))
    )
}

@Composable
fun ShadowSpacer() {
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.shadow_height))
    )
}
