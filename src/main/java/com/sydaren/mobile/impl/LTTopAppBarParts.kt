package com.sydaren.mobile.impl

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** What the LT top bar shows: its left action and its title. */
internal data class TopAppBarState(
    val action: SecureInputAction = SecureInputAction.IdleAction,
    val title: TitleState = TitleState.None,
)

/** The top bar's title: the app's logo, a text, or nothing. */
internal sealed class TitleState {
    object Icon : TitleState()
    data class Text(val text: String) : TitleState()
    object None : TitleState()
}

internal object TopAppBarDimens {
    val height = 56.dp
    val titleHorizontalPadding = 48.dp
    val leftIconWidth = 48.dp
    val loadingIndicatorHeight = 4.dp
}

internal object LTTextStyles {
    val topAppBarTitle = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
}

/** A thin progress bar under the title while [loading] is true; the same space stays empty otherwise. */
@Composable
internal fun TopAppBarLoadingIndicator(modifier: Modifier, loading: Boolean?) {
    if (loading == true) {
        LinearProgressIndicator(modifier = modifier.height(TopAppBarDimens.loadingIndicatorHeight))
    } else {
        Spacer(modifier = modifier.height(TopAppBarDimens.loadingIndicatorHeight))
    }
}
