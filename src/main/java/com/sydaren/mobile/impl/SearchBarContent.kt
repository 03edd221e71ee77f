/*
 * Compose wrapper that lays out a slot's body inside a horizontally padded Box and gives it a
 * resource label string as its accessibility content description.
 */
package com.sydaren.mobile.impl

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics

internal class SearchBarContent(
    val content: ContentSlot,
) {

    private fun setSemantics(string: String, semfun: SemanticsPropertyReceiver) {
        SemanticsUtils.setContentDescription(semfun, string)
    }

    @Composable
    fun Content() {
        val string = ColorProvider.getString(StringId(ColorRoles.string.label))
        val modifier = content.modifier
            .padding(start = SpacingTokens.start, end = SpacingTokens.end)
            .then(
                Modifier.semantics { setSemantics(string, this) }
            )
        // The third argument, true, makes the Box pass its incoming minimum constraints on to the
        // body.
        Box(
            modifier,
            Alignments.contentAlignment,
            true
        ) {
            content.body()
        }
    }
}
