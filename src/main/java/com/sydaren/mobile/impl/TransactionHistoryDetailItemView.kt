/*
 * Draws one transaction history row. On the left is a column with a single-line title and, under
 * it, an optional status badge next to the service provider name. A flexible spacer then pushes a
 * fixed icon to the right edge. Taps reach the optional onClick through invokeCallback, with a
 * ripple indication; a null callback leaves the row clickable but doing nothing. The private
 * objects DetailSpacing and DetailItemStyle hold the spacing, colour and icon values the row
 * reads.
 */
package com.sydaren.mobile.impl

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.sydaren.mobile.R
import com.sydaren.mobile.api.generated.models.LTEnumTransactionStatus
import unnamed.ColorPalettes

/**
 * Row showing a transaction's title, status badge and service provider name.
 */
@Composable
fun TransactionHistoryDetailItemView(
    modifier: Modifier = Modifier,
    item: TransactionHistoryDetailUiObj,
    onClick: (() -> Unit)? = null,
) {
    // The interaction source is remembered, so later passes reuse the same one.
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = modifier
            .clickable(interactionSource, ripple()) { invokeCallback(onClick) }
            .padding(vertical = DetailSpacing.verticalPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The text column takes three quarters of the row's width and leaves the rest for the
        // spacer and icon; a 400 dp row gives the column 300 dp.
        Column(Modifier.fillMaxWidth(0.75f), verticalArrangement = Arrangement.spacedBy(DetailSpacing.contentSpacing)) {
            // Falls back to a localised default title when the decoded transaction, its title or
            // the title text is null.
            val title = item.decodedTransaction?.title?.text ?: stringResource(R.string.transaction_history_item_default_title)
            Text(
                title, Modifier.fillMaxWidth(), textAlign = TextAlign.Start, overflow = TextOverflow.Ellipsis,
                softWrap = false, maxLines = 1, style = LTTextDefaults.bodyPrimaryStyle(),
            )
            Row(horizontalArrangement = Arrangement.spacedBy(DetailSpacing.contentSpacing), verticalAlignment = Alignment.CenterVertically) {
                // The badge appears only for a known status.
                if (item.status != LTEnumTransactionStatus.UNKNOWN) {
                    StatusIndicator(
                        status = StatusData(IndicatorSize.Normal, item.status.badgePillKind(), stringResource(item.status.translatedTextId())),
                    )
                }
                // A missing service provider configuration or name gives an empty subtitle, so the
                // Text below is always drawn.
                val name: String = item.spConfiguration?.name ?: ""
                val subtitleStyle = TextStyle(
                    color = DetailItemStyle.subtitleColor, fontSize = ShapeTokens.defaultRadii.extraSmall,
                    fontWeight = FontWeight.Normal, fontFamily = ShapeTokens.shapes,
                )
                // Like the title, the subtitle is kept to one line and cut with an ellipsis.
                Text(name, Modifier.fillMaxWidth(), overflow = TextOverflow.Ellipsis, softWrap = false, maxLines = 1, style = subtitleStyle)
            }
        }
        // A weight of 1 gives the spacer all the width left after the column and icon, which keeps
        // the icon at the row's end.
        Spacer(Modifier.weight(1f))
        Icon(
            painterResource(R.drawable.ic_transaction_history_item), null, Modifier.size(DetailItemStyle.iconSize),
            tint = DetailItemStyle.iconTint,
        )
    }
}

/** The row's spacing: above and below it, and between its lines. */
private object DetailSpacing {
    val verticalPadding = Spacing.spacing16
    val contentSpacing = Spacing.spacing4
}

/** The row's subtitle colour and its trailing icon. */
private object DetailItemStyle {
    val subtitleColor = ColorPalettes.PaletteA.getTone8
    val iconSize = 24.dp
    val iconTint = ColorPalettes.PaletteA.getTone9
}

/**
 * Null-safe call of the row's tap callback, so clickable can be attached whether or not onClick
 * was given.
 */
private fun invokeCallback(dl: (() -> Unit)?) {
    dl?.invoke()
}
