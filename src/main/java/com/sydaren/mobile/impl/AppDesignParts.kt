package com.sydaren.mobile.impl

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.sydaren.mobile.R

/** The font weights of the sheets' texts. */
object TextWeight {
    val button = FontWeight.SemiBold
    val message = FontWeight.Normal
}

object TextAlignment {
    val message = TextAlign.Center
}

/** A Material 3 checkbox in the app's primary colour. */
@Composable
fun AppCheckbox(modifier: Modifier = Modifier, checked: Boolean, onCheckedChange: ((Boolean) -> Unit)?) {
    Checkbox(checked, onCheckedChange, modifier, colors = CheckboxDefaults.colors(checkedColor = colorResource(R.color.primary)))
}

/** A short label in the small text style. */
@Composable
fun LabelText(text: String) {
    Text(text, style = LTTextDefaults.smallStyle())
}

/** One line of a numbered list: "[number]." then [text]. */
@Composable
fun FormattedText(modifier: Modifier, number: Int, text: String) {
    Row(modifier) {
        Text("$number. ", style = LTTextDefaults.bodyPrimaryStyle())
        Text(text, style = LTTextDefaults.bodyPrimaryStyle())
    }
}
