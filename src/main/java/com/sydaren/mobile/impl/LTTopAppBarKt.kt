/*
 * Draws a Material3 top bar that never scrolls, with its content taken from a TopAppBarState. The
 * bar holds an optional left icon button for the state's action, a centered title and a loading
 * indicator under both. The icon and the title share one Box, so the title Row is centered over
 * the full bar width, not in the space beside the icon. TopAppBarLeftIcon is the single icon slot
 * used by both action variants, each with its own drawable and description.
 */
package com.sydaren.mobile.impl

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.sydaren.mobile.R

/**
 * contentId is a color resource used as the bar's container color. The caller's modifier is
 * applied to the bar, again to the title Column and again to the indicator, so anything in it
 * affects all three. loading is forwarded unchanged to TopAppBarLoadingIndicator.
 */
@Composable
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
internal fun LTTopAppBar(modifier: Modifier, contentId: Int, state: TopAppBarState, loading: Boolean? = null, ) {
    // Zero window insets stop the bar from adding status bar padding, so any spacing for system
    // bars has to come from the surrounding layout.
    TopAppBar(
        modifier = modifier.padding(0.dp),
        colors = TopAppBarDefaults.topAppBarColors(containerColor = colorResource(contentId)),
        // the bar never reacts to scrolling
        scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(canScroll = { false }),
        windowInsets = WindowInsets(top = 0.dp, bottom = 0.dp),
        title = {
            Column(modifier = modifier.height(TopAppBarDimens.height)) {
                // weight(1f) gives this Box whatever Column height is left after the loading
                // indicator, and the icon and title are stacked inside it.
                Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
                    // Each action variant picks its own drawable and description, and the click
                    // runs the lambda carried by that variant.
                    when (val action = state.action) {
                        is SecureInputAction.SecondaryAction -> TopAppBarLeftIcon(
                            painterResource(R.drawable.ic_top_bar_secondary_action),
                            stringResource(R.string.top_bar_secondary_action_description),
                            action.action,
                        )
                        is SecureInputAction.PrimaryAction -> TopAppBarLeftIcon(
                            painterResource(R.drawable.ic_top_bar_primary_action),
                            stringResource(R.string.top_bar_primary_action_description),
                            action.action,
                        )
                        // IdleAction draws no icon. Because the title Row fills the Box in every
                        // case, the title position does not change.
                        SecureInputAction.IdleAction -> {}
                    }

                    // Filling the whole Box both ways centers the title horizontally across the
                    // full width and vertically within the height left above the indicator.
                    Row(
                        modifier = Modifier.fillMaxHeight().fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // A text title is marked as a heading for accessibility and wraps to at
                        // most two lines. The icon title has no content description.
                        when (val title = state.title) {
                            is TitleState.Icon -> Image(
                                painter = painterResource(R.drawable.ic_top_bar_title),
                                contentDescription = null,
                            )
                            is TitleState.Text -> Text(
                                modifier = Modifier
                                    .semantics { heading() }
                                    .padding(
                                        start = TopAppBarDimens.titleHorizontalPadding,
                                        end = TopAppBarDimens.titleHorizontalPadding,
                                    ),
                                text = title.text,
                                textAlign = TextAlign.Center,
                                maxLines = 2,
                                style = LTTextStyles.topAppBarTitle,
                            )
                            is TitleState.None -> {}
                        }
                    }
                }
                // Sits below the Box at full width.
                TopAppBarLoadingIndicator(modifier.fillMaxWidth(), loading)
            }
        },
    )
}

/**
 * Reserves a slot at the start of the bar that takes the full height and a fixed width, and
 * centers a tinted IconButton in it. action runs on each click.
 */
@Composable
fun TopAppBarLeftIcon(icon: Painter, contentDescription: String, action: () -> Unit,) {
    Box(modifier = Modifier.fillMaxHeight().width(TopAppBarDimens.leftIconWidth)) {
        IconButton(onClick = action, modifier = Modifier.align(Alignment.Center),) {
            Icon(
                painter = icon,
                contentDescription = contentDescription,
                tint = colorResource(R.color.top_bar_icon_tint),
            )
        }
    }
}
