/*
 * Defines ready-made composable lambdas to pass into LTFullPage slots: mock top bars, mock bottom
 * content, centred text labels and a long scrolling column. Identical MockTopBar and
 * MockBottomContent lambdas appear several times as separate values. Only contentPreview170 calls
 * LTFullPage itself, handing it contentOnlyText.
 */
package com.sydaren.mobile.impl

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

internal object FullPageComposables {

    // Content lambdas for LTFullPage
    val emptyPreview45 = @Composable {}
    /**
     * Draws nothing, for filling a slot that must stay empty.
     */
    val emptyPreview46 = @Composable {}
    val blockPreview92 = @Composable { MockTopBar() }
    val blockPreview93 = @Composable { MockBottomContent() }
    val textPreview = @Composable { MockCenterContent(dch.aa.b(46611)) }
    val blockPreview105 = @Composable { MockTopBar() }
    val blockPreview106 = @Composable { MockBottomContent() }
    val topContentText = @Composable { MockCenterContent("Top content") }
    val blockPreview118 = @Composable { MockTopBar() }
    val blockPreview119 = @Composable { MockBottomContent() }
    val bottomBarText = @Composable { MockCenterContent("I am resting right above the Bottom Bar!") }
    val blockPreview131 = @Composable { MockTopBar() }
    val blockPreview132 = @Composable { MockBottomContent() }
    /**
     * Builds a tall centred column with a header, thirty banded rows and a footer, so a page
     * hosting it has something to scroll.
     */
    val scrollableListContent = @Composable {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = "SCROLL DOWN", style = LTTextDefaults.titleStyle())
            Spacer(modifier = Modifier.height(32.dp))

            // Item numbers run from 0 to 29. Padding before background leaves a clear 12dp gap
            // above and below each grey band, while the later 16dp padding insets the text inside
            // the band.
            repeat(30) { item ->
                Text(
                    text = "Scrollable Item #$item",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 12.dp)
                        .background(Color.Gray.copy(alpha = 0.3f))
                        .padding(16.dp),
                    textAlign = TextAlign.Center
                )
            }

            Spacer(modifier = Modifier.height(32.dp))
            Text(text = "BOTTOM OF SCROLL", style = LTTextDefaults.titleStyle())
        }
    }
    val contentOnlyText = @Composable { MockCenterContent("Content only") }
    /**
     * Only content is passed, so every other LTFullPage parameter takes its declared default.
     */
    val contentPreview170 = @Composable {
        LTFullPage(
            content = contentOnlyText
        )
    }
}
