/*
 * Renders rows of a technical-detail tree in Compose: an attribute node becomes one "name: value"
 * text line, and a file node becomes a name label with an action button and an optional spinner.
 * Both rows get their start edge from calculatePadding, which multiplies the indent_step dimension
 * by the node's tree level.
 */
package com.sydaren.mobile.impl

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sydaren.mobile.R

@Composable
fun IDKTechnicalDetailRow(attributeModel: TreeNode.AttributeNode){
    // Start padding follows tree depth, while the end padding is always one indent step.
    DetailRowContainer {
        Text(
            text = "${attributeModel.name}: ${attributeModel.value}",
            style = LTTextDefaults.bodyPrimaryStyle(),
            modifier = Modifier.padding(
                start = calculatePadding(attributeModel),
                top = dimensionResource(R.dimen.text_vertical_padding),
                end = dimensionResource(R.dimen.indent_step),
                bottom = dimensionResource(R.dimen.text_vertical_padding)
            )
        )
    }
}

@Composable
fun IDKTechnicalDetailRowFile(
    fileModel: TreeNode.FileNode,
    onClick: () -> Unit = {},
    isProgressing: Boolean = false,
    enabled: Boolean = true
) {
    // The row itself has no vertical padding, and CenterVertically lines the label, button and
    // spinner up on one axis.
    Row(
        modifier = Modifier.padding(
            start = calculatePadding(fileModel),
            top = 0.dp,
            end = dimensionResource(R.dimen.indent_step),
            bottom = 0.dp
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "${fileModel.name}: ",
            style = LTTextDefaults.bodyPrimaryStyle(),
            modifier = Modifier.padding(vertical = dimensionResource(R.dimen.text_vertical_padding))
        )
        // Clicks go straight to the caller's onClick, and the row keeps no state of its own, so
        // the caller must change isProgressing and enabled itself.
        LTTextButton(
            content = ButtonContent(ButtonTitle.from(stringResource(R.string.file_action_label))),
            onClick = onClick,
            enabled = enabled,
            modifier = Modifier.padding(start = dimensionResource(R.dimen.action_padding)),
        )

        // The spinner is composed only while isProgressing is true, so the row grows by 20 dp plus
        // padding.
        if(isProgressing) {
            CircularProgressIndicator(
                modifier = Modifier
                    .padding(dimensionResource(R.dimen.action_padding))
                    .size(20.dp)
                    .align(Alignment.CenterVertically),
                color = colorResource(R.color.progress_indicator_color),
                strokeWidth = 3.dp
            )
        }
    }
}

// Indents by one step per tree level, capped at four steps.
@Composable
fun calculatePadding(node: TreeNode): Dp {
    val depth = node.level
    // Example: level 0 gives 1 step, level 2 gives 3 steps, and level 3 or deeper gives 4.
    val level = minOf(depth + 1, 4)

    return dimensionResource(R.dimen.indent_step) * level
}
