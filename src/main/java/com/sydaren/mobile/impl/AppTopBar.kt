package com.sydaren.mobile.impl

import androidx.annotation.ColorRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** What a Compose screen's top bar shows: the navigation button on the left and the title. */
data class TopAppBarModel(val navigation: NavigationAction?, val title: AppBarTitle)

/** The top bar's left button. */
sealed class NavigationAction(val onClick: () -> Unit) {
    class Back(onClick: () -> Unit) : NavigationAction(onClick)
}

/** The top bar's title. */
sealed class AppBarTitle {
    data class Text(val text: String) : AppBarTitle()
}

/** The text styles of the app's Compose screens. */
object AppTextStyles {
    val smallStyle = TextStyle(fontSize = 14.sp)
    val smallBoldStyle = smallStyle.copy(fontWeight = FontWeight.Bold)
    val sectionTitle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold)
}

/** A plain top bar: the navigation button (if any) and the title, on a background colour. */
@Composable
fun AppTopBar(modifier: Modifier, @ColorRes backgroundColor: Int, model: TopAppBarModel) {
    Row(
        modifier = modifier.background(colorResource(backgroundColor)).padding(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        when (val navigation = model.navigation) {
            is NavigationAction.Back -> IconButton(onClick = navigation.onClick) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
            null -> Unit
        }
        when (val title = model.title) {
            is AppBarTitle.Text -> Text(text = title.text, style = AppTextStyles.sectionTitle)
        }
    }
}
