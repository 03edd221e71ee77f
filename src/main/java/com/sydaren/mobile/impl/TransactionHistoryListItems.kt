package com.sydaren.mobile.impl

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import com.sydaren.mobile.R
import java.text.DateFormat
import java.util.Date
import unnamed.ColorPalettes

/** A page header: its title, then the header's actions at the end of the row. */
@Composable
fun LTHeader(title: String, modifier: Modifier = Modifier, actions: @Composable RowScope.() -> Unit = {}) {
    Row(modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(title, Modifier.weight(1f).semantics { heading() }, style = LTTextDefaults.titleStyle())
        actions()
    }
}

/** What a spinner (a drop-down opener) shows: a text, then an icon. */
data class SpinnerContent(val text: SpinnerText? = null, val icon: SpinnerIcon? = null)

data class SpinnerText(val text: String, val color: Color)

data class SpinnerIcon(@DrawableRes val iconRes: Int)

/** A clickable text and icon that opens a choice; dimmed and inert while disabled. */
@Composable
fun Spinner(enabled: Boolean, content: SpinnerContent, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Row(
        modifier.alpha(if (enabled) 1f else 0.38f).clickable(enabled = enabled, onClick = onClick).padding(Spacing.spacing8),
        horizontalArrangement = Arrangement.spacedBy(Spacing.spacing4),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        content.text?.let { Text(it.text, color = it.color, style = LTTextDefaults.smallSemiBoldStyle()) }
        content.icon?.let {
            Icon(painterResource(it.iconRes), contentDescription = null, tint = content.text?.color ?: LocalContentColor.current)
        }
    }
}

/** Material 3's pull-to-refresh box. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LTPullToRefreshBox(isRefreshing: Boolean, onRefresh: () -> Unit, modifier: Modifier = Modifier, content: @Composable BoxScope.() -> Unit) {
    PullToRefreshBox(isRefreshing = isRefreshing, onRefresh = onRefresh, modifier = modifier, content = content)
}

/** The day heading above that day's transactions; the first one has space above it. */
@Composable
fun TransactionHistoryDetailGroupHeader(showSpacer: Boolean, date: Date) {
    Column {
        if (showSpacer) Spacer(Modifier.height(Spacing.spacing16))
        Text(
            DateFormatFactory.create(DateFormat::class).format(date),
            Modifier.padding(vertical = Spacing.spacing8).semantics { heading() },
            style = LTTextDefaults.smallBoldStyle(),
        )
    }
}

/** A grey placeholder row standing for a transaction still loading. */
@Composable
fun TransactionHistorySkeletonItem() {
    Column(
        Modifier.fillMaxWidth().padding(vertical = Spacing.spacing16),
        verticalArrangement = Arrangement.spacedBy(Spacing.spacing4),
    ) {
        Box(Modifier.fillMaxWidth(0.75f).height(Spacing.spacing16).background(ColorPalettes.PaletteA.getTone7, RoundedCornerShape(Spacing.spacing4)))
        Box(Modifier.fillMaxWidth(0.4f).height(Spacing.spacing12).background(ColorPalettes.PaletteA.getTone6, RoundedCornerShape(Spacing.spacing4)))
    }
}

/** A message in the list, with an icon before it when one is given. */
@Composable
fun MessageText(modifier: Modifier = Modifier, text: String, @DrawableRes icon: Int? = null) {
    Row(
        modifier.fillMaxWidth().padding(vertical = Spacing.spacing16),
        horizontalArrangement = Arrangement.spacedBy(Spacing.spacing8),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        icon?.let { Icon(painterResource(it), contentDescription = null) }
        Text(text, style = LTTextDefaults.bodySecondaryStyle())
    }
}

/** A text button with an icon, in the list. */
@Composable
fun TransactionHistoryButtonItem(text: String, @DrawableRes icon: Int, onClick: () -> Unit) {
    LTTextButton(content = ButtonContent(ButtonTitle(text), ButtonIcon(icon)), onClick = onClick)
}

