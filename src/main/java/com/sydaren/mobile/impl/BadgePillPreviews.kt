/*
 * Builds a preview of status indicators in two wrapping rows, the Normal size above the Small
 * size, with a 50 dp gap between them. Each row walks the levels Info, Success, Warning and Danger
 * in that order and shows each level twice: once with text only and once with R.drawable.ic_alert
 * also passed as number, giving eight indicators per row. Nested with blocks labelled size@ and
 * status@ let each StatusData take the current size and level through this@size and this@status
 * instead of repeating them.
 */
package com.sydaren.mobile.impl

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.sydaren.mobile.R

@Composable
internal fun badgePillsPreview() {
    // Column stacks the two rows top to bottom and aligns them to the start edge, with the Normal
    // row placed first.
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // Items wrap onto a new line when the width runs out, with 8 dp between neighbours and 4
        // dp between wrapped lines; the Small row uses the same spacing so both rows look alike.
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            normalBadgePillsContent()
        }
        Spacer(modifier = Modifier.height(50.dp))
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            smallBadgePillsContent()
        }
    }

}

/**
 * Declared on FlowRowScope, so it can only be called from inside a FlowRow content block such as
 * the one in badgePillsPreview.
 */
@Composable
private fun FlowRowScope.smallBadgePillsContent() {
    // The size@ label names this receiver so the inner level blocks, whose own receiver shadows
    // this, can still reach IndicatorSize.Small.
    with(IndicatorSize.Small) size@{
        with(StatusLevel.Info) status@{
            // Text-only variant; the call below differs only by adding number, so each level
            // yields one pill without that value and one with it.
            StatusIndicator(
                status = StatusData(
                    size = this@size, level = this@status, text = "Info - Small"
                )
            )
            StatusIndicator(
                status = StatusData(
                    size = this@size,
                    level = this@status,
                    text = "Info - Small",
                    number = R.drawable.ic_alert
                )
            )
        }
        // Same two-call pattern as Info, with only the level and the text changed.
        with(StatusLevel.Success) status@{
            StatusIndicator(
                status = StatusData(
                    size = this@size, level = this@status, text = "Success - Small"
                )
            )
            StatusIndicator(
                status = StatusData(
                    size = this@size,
                    level = this@status,
                    text = "Success - Small",
                    number = R.drawable.ic_alert
                )
            )
        }
        with(StatusLevel.Warning) status@{
            StatusIndicator(
                status = StatusData(
                    size = this@size, level = this@status, text = "Warning - Small"
                )
            )
            StatusIndicator(
                status = StatusData(
                    size = this@size,
                    level = this@status,
                    text = "Warning - Small",
                    number = R.drawable.ic_alert
                )
            )
        }
        // Danger ends the row; adding a level means adding another with block here and in
        // normalBadgePillsContent.
        with(StatusLevel.Danger) status@{
            StatusIndicator(
                status = StatusData(
                    size = this@size, level = this@status, text = "Danger - Small"
                )
            )
            StatusIndicator(
                status = StatusData(
                    size = this@size,
                    level = this@status,
                    text = "Danger - Small",
                    number = R.drawable.ic_alert
                )
            )
        }
    }
}

@Composable
private fun FlowRowScope.normalBadgePillsContent() {
    // Mirrors smallBadgePillsContent with IndicatorSize.Normal. Keep the order and texts in step so
    // both rows line up.
    with(IndicatorSize.Normal) size@{
        with(StatusLevel.Info) status@{
            StatusIndicator(
                status = StatusData(
                    size = this@size, level = this@status, text = "Info - Normal"
                )
            )
            // number receives the drawable resource id R.drawable.ic_alert; otherwise the call
            // matches the one above.
            StatusIndicator(
                status = StatusData(
                    size = this@size,
                    level = this@status,
                    text = "Info - Normal",
                    number = R.drawable.ic_alert
                )
            )
        }
        with(StatusLevel.Success) status@{
            StatusIndicator(
                status = StatusData(
                    size = this@size, level = this@status, text = "Success - Normal"
                )
            )
            StatusIndicator(
                status = StatusData(
                    size = this@size,
                    level = this@status,
                    text = "Success - Normal",
                    number = R.drawable.ic_alert
                )
            )
        }
        with(StatusLevel.Warning) status@{
            StatusIndicator(
                status = StatusData(
                    size = this@size, level = this@status, text = "Warning - Normal"
                )
            )
            StatusIndicator(
                status = StatusData(
                    size = this@size,
                    level = this@status,
                    text = "Warning - Normal",
                    number = R.drawable.ic_alert
                )
            )
        }
        // Last level in the Normal row; every text here ends in Normal so the two rows can be told
        // apart in the preview.
        with(StatusLevel.Danger) status@{
            StatusIndicator(
                status = StatusData(
                    size = this@size, level = this@status, text = "Danger - Normal"
                )
            )
            StatusIndicator(
                status = StatusData(
                    size = this@size,
                    level = this@status,
                    text = "Danger - Normal",
                    number = R.drawable.ic_alert
                )
            )
        }
    }
}
