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

/**
 * Preview of every badge status in both sizes, each shown plain and with a leading icon. The
 * Normal row sits above the Small row.
 */
@Composable
internal fun badgePillsPreview() {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // FlowRow wraps pills onto new lines, with 8dp between pills and 4dp between wrapped
        // lines.
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            normalBadgePillsContent()
        }
        // A 50dp gap separates the two size groups.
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
 * The FlowRowScope receiver means this can only be called inside a FlowRow.
 */
@Composable
private fun FlowRowScope.smallBadgePillsContent() {
    // The size@ and status@ labels let this@size and this@status pick the right receiver. Inside
    // the nested with, a bare this would resolve to the status.
    with(BadgeSize.Small) size@{
        with(BadgeStatus.Info) status@{
            // Each status renders two pills: plain first, then with the ic_alert leading icon.
            StatusIndicator(
                badgeSpec = BadgePillSpec(
                    size = this@size, status = this@status, text = "Info - Small"
                )
            )
            StatusIndicator(
                badgeSpec = BadgePillSpec(
                    size = this@size,
                    status = this@status,
                    text = "Info - Small",
                    leadingIcon = R.drawable.ic_alert
                )
            )
        }
        with(BadgeStatus.Success) status@{
            StatusIndicator(
                badgeSpec = BadgePillSpec(
                    size = this@size, status = this@status, text = "Success - Small"
                )
            )
            StatusIndicator(
                badgeSpec = BadgePillSpec(
                    size = this@size,
                    status = this@status,
                    text = "Success - Small",
                    leadingIcon = R.drawable.ic_alert
                )
            )
        }
        with(BadgeStatus.Warning) status@{
            StatusIndicator(
                badgeSpec = BadgePillSpec(
                    size = this@size, status = this@status, text = "Warning - Small"
                )
            )
            StatusIndicator(
                badgeSpec = BadgePillSpec(
                    size = this@size,
                    status = this@status,
                    text = "Warning - Small",
                    leadingIcon = R.drawable.ic_alert
                )
            )
        }
        with(BadgeStatus.Danger) status@{
            StatusIndicator(
                badgeSpec = BadgePillSpec(
                    size = this@size, status = this@status, text = "Danger - Small"
                )
            )
            StatusIndicator(
                badgeSpec = BadgePillSpec(
                    size = this@size,
                    status = this@status,
                    text = "Danger - Small",
                    leadingIcon = R.drawable.ic_alert
                )
            )
        }
    }
}

@Composable
private fun FlowRowScope.normalBadgePillsContent() {
    // Mirrors smallBadgePillsContent with BadgeSize.Normal. Keep the order and texts in step so
    // both rows line up.
    with(BadgeSize.Normal) size@{
        with(BadgeStatus.Info) status@{
            StatusIndicator(
                badgeSpec = BadgePillSpec(
                    size = this@size, status = this@status, text = "Info - Normal"
                )
            )
            StatusIndicator(
                badgeSpec = BadgePillSpec(
                    size = this@size,
                    status = this@status,
                    text = "Info - Normal",
                    leadingIcon = R.drawable.ic_alert
                )
            )
        }
        with(BadgeStatus.Success) status@{
            StatusIndicator(
                badgeSpec = BadgePillSpec(
                    size = this@size, status = this@status, text = "Success - Normal"
                )
            )
            StatusIndicator(
                badgeSpec = BadgePillSpec(
                    size = this@size,
                    status = this@status,
                    text = "Success - Normal",
                    leadingIcon = R.drawable.ic_alert
                )
            )
        }
        with(BadgeStatus.Warning) status@{
            StatusIndicator(
                badgeSpec = BadgePillSpec(
                    size = this@size, status = this@status, text = "Warning - Normal"
                )
            )
            StatusIndicator(
                badgeSpec = BadgePillSpec(
                    size = this@size,
                    status = this@status,
                    text = "Warning - Normal",
                    leadingIcon = R.drawable.ic_alert
                )
            )
        }
        with(BadgeStatus.Danger) status@{
            StatusIndicator(
                badgeSpec = BadgePillSpec(
                    size = this@size, status = this@status, text = "Danger - Normal"
                )
            )
            StatusIndicator(
                badgeSpec = BadgePillSpec(
                    size = this@size,
                    status = this@status,
                    text = "Danger - Normal",
                    leadingIcon = R.drawable.ic_alert
                )
            )
        }
    }
}
