/*
 * Holds a composable column body that stacks three full-width FormattedText items in order,
 * passing 1, 2 and 3 with three string resources.
 */
package com.sydaren.mobile.impl

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sydaren.mobile.R

internal object IconRowContent {

    /**
     * Being a ColumnScope extension, it can be used directly as a Column's content lambda.
     */
    val iconRowContent: @Composable ColumnScope.() -> Unit = {
        FormattedText(
            Modifier.fillMaxWidth(),
            1,
            stringResource(R.string.list_item_1),
        )

        FormattedText(
            Modifier.fillMaxWidth(),
            2,
            stringResource(R.string.list_item_2),
        )

        FormattedText(
            Modifier.fillMaxWidth(),
            3,
            stringResource(R.string.list_item_3),
        )
    }
}
