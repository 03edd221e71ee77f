/*
 * Holds a reusable composable that draws a ThemeState's content title with a shared modifier,
 * title colour and text style.
 */
package com.sydaren.mobile.impl

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.sydaren.mobile.R

object AnswerScreenLambdas {

    /**
     * Stored as a lambda value so callers can pass it around as a slot or invoke it directly with
     * a state.
     */
    val title: @Composable (ThemeState) -> Unit = { state ->
        Text(
            text = state.content.title,
            modifier = Modifier.titleTextModifier(),
            color = colorResource(R.color.text_title),
            style = titleTextStyle()
        )
    }
}
