/*
 * Lays out a full-screen page as a transparent Scaffold with a top bar slot and a bottom bar slot.
 * The bottom bar sits in a transparent Surface that keeps clear of the navigation bar. The body
 * fills the remaining space, is at least as tall as that space, and scrolls once it is taller.
 * Three mock composables provide a sample button, top bar and centred text card for these slots.
 */
package com.sydaren.mobile.impl

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sydaren.mobile.R

/**
 * horizontal pads the left and right of the body, and bottom pads the left and right of the bottom
 * bar, not the space below it.
 */
@Composable
fun LTFullPage(
    modifier: Modifier = Modifier,
    horizontal: Dp = Spacing.spacing20,
    bottom: Dp = Spacing.spacing20,
    topBarContainer: @Composable () -> Unit = {},
    bottomBarContainer: @Composable () -> Unit = {},
    centerContentAlignment: Alignment = Alignment.Center,
    content: @Composable () -> Unit,
) {
    // The Scaffold's innerPadding holds the space taken by both bars. The body applies it before
    // its own side padding so that content never sits under a bar.
    Scaffold(
        modifier = modifier.background(Color.Transparent).fillMaxSize(),
        topBar = { topBarContainer() },
        bottomBar = {
            Surface(
                modifier = Modifier.fillMaxWidth().padding(horizontal = bottom).navigationBarsPadding(),
                color = Color.Transparent,
            ) {
                bottomBarContainer()
            }
        },
    ) { innerPadding ->
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(horizontal = horizontal),
        ) {
            // At least as tall as the visible area, scrolling once the content is taller
            Box(
                modifier = Modifier
                    .background(Color.Transparent)
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .heightIn(min = maxHeight),
                contentAlignment = centerContentAlignment,
            ) {
                // Content is placed by centerContentAlignment inside a box at least maxHeight
                // tall. For example, with the default Center, a 200dp body in a 600dp area gets
                // 200dp above and below. A body taller than 600dp starts at the top and scrolls.
                content()
            }
        }
    }
}

/**
 * Sample bottom bar content: a full-width primary button with a fixed title and icon whose click
 * does nothing. Its top margin comes from a dimension resource and its bottom margin is 24.
 */
@Composable
fun MockBottomContent() {
    LTPrimaryButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = dimensionResource(R.dimen.button_top_margin), bottom = Spacing.spacing24),
        content = ButtonContent(
            title = ButtonTitle("My button title"),
            icon = ButtonIcon(R.drawable.ic_top_bar_primary_action)
        ),
        onClick = {}
    )
}

/**
 * The bar colour is a colour resource and the title is a string resource.
 */
@Composable
fun MockTopBar() {
    // Mock top bar whose action does nothing
    LTTopAppBar(
        Modifier.fillMaxWidth(),
        R.color.soft_kill_top_bar,
        TopAppBarState(
            SecureInputAction.SecondaryAction(action = {}),
            TitleState.Text(stringResource(R.string.top_bar_title))
        )
    )
}

/**
 * Sample body: a medium-shaped Surface with 32dp above and below, holding centred text inset by
 * 24dp on every side.
 */
@Composable
fun MockCenterContent(text: String) {
    Surface(
        modifier = Modifier.padding(vertical = 32.dp),
        shape = MaterialTheme.shapes.medium,
        content = {
            Text(
                modifier = Modifier.padding(24.dp),
                textAlign = TextAlign.Center,
                text = text,
                color = MaterialTheme.colorScheme.onSurface,
            )
        }
    )
}
