package com.sydaren.mobile.impl

import androidx.compose.runtime.Composable
import com.sydaren.mobile.R

/**
 * Full-screen page with optional top and bottom bars, and content padded horizontally and aligned
 * by centerContentAlignment within at least the visible height.
 */
@Composable
fun LTFullPage(
    modifier: Modifier = Modifier,
    horizontal: Dp = Spacing.space20,
    bottom: Dp = Spacing.space20,
    topBarContainer: @Composable () -> Unit = {},
    bottomBarContainer: @Composable () -> Unit = {},
    centerContentAlignment: Alignment = Alignment.Center,
    content: @Composable () -> Unit,
) {
    // The inner padding from Scaffold keeps the content clear of both bars.
    Scaffold(
        modifier = modifier.background(Color.Transparent).fillMaxSize(),
        topBar = { topBarContainer() },
        bottomBar = {
            Surface(
                modifier = Modifier.fillMaxWidth().padding(horizontal = bottom).navigationBarsPadding(),
                color = Color.Transparent,
            ) {
                // Drawn above the system navigation bar, on a transparent surface so the page
                // background shows through.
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
                content()
            }
        }
    }
}

@Composable
fun MockBottomContent() {
    // Sample bottom-bar button whose click does nothing.
    LtButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = dimensionResource(R.dimen.button_top_margin), bottom = LtPaddings.lPlus),
        style = ltButtonStyle(
            label = ltText("My button title"),
            icon = ltIconName(iconName = IconName.registeredCode)
        ),
        onClick = {}
    )
}

@Composable
fun MockTopBar() {
    // Mock top bar whose action does nothing
    LtTopBar(
        Modifier.fillMaxWidth(),
        R.string.top_bar_title,
        LtTopBarConfig(
            SecureInputAction.SecondaryAction(onClick = {}),
            TopBarEnd.Empty
        )
    )
}

@Composable
fun MockCenterContent(text: String) {
    // Text sits 24dp inside the surface, which keeps 32dp of space above and below.
    Surface(
        modifier = Modifier.padding(vertical = 32.dp),
        shape = MaterialTheme.shapes.medium,
        content = {
            Text(
                modifier = Modifier.padding(24.dp),
                textAlign = TextAlign.Center,
                text = text,
                color = LTTheme.colors.baseNeutralDark,
            )
        }
    )
}
