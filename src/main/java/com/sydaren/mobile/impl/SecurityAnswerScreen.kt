/*
 * Renders one selectable security-question cell with Jetpack Compose. SecurityAnswerList checks
 * the index against the list size and hands that entry to SecurityAnswerItem. The item draws a
 * rounded row whose background turns to the error colour when the question carries a non-empty
 * error message. Tapping the row calls model.showQuestion with the index and the current question.
 * The cell shows a 1-based number label, then the chosen question's label or a placeholder, and
 * ends with a tinted icon.
 */
package com.sydaren.mobile.impl

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.sydaren.mobile.R

@Composable
fun SecurityAnswerList(model: SecurityQuestionModel, index: Int, question: List<SecurityQuestion?>) {

    // Only an index below the list size renders anything, so an index of 3 on a list of size 3
    // produces no cell. The element itself may still be null, which the item treats as no question
    // chosen.
    if (question.size > index) {
        SecurityAnswerItem(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            model = model,
            index = index,
            question = question.getOrNull(index)
        )
    }
}

@Composable
fun SecurityAnswerItem(modifier: Modifier = Modifier, model: SecurityQuestionModel, index: Int, question: SecurityQuestion?) {

    // Only a non-null, non-empty message turns on error mode. A null question, a null message or
    // an empty string all count as normal.
    val errorMode = question?.errorMessage?.isNotEmpty() == true
    // Modifier order matters here. Clip comes before background and clickable, so both the fill
    // and the ripple stay inside the rounded shape. Padding comes last, so the tappable area
    // includes the inner spacing.
    Row(
        modifier = modifier
            .clip(
                RoundedCornerShape(
                    dimensionResource(R.dimen.question_cell_corner_radius)
                )
            )
            .background(
                colorResource(
                    if (errorMode) R.color.secondary_border_input_error
                    else R.color.secondary_border_input_normal
                )
            )
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = true),
                onClickLabel = stringResource(R.string.question_cell_click_label),
                onClick = { model.showQuestion(index, question?.question) }
            )
            .padding(
                horizontal = dimensionResource(R.dimen.question_cell_padding_horizontal),
                vertical = dimensionResource(R.dimen.question_cell_padding_vertical)
            )
    ) {
        // weight(1f, fill = false) lets the text column take the leftover width without being
        // forced to fill it, so the icon keeps its 20 dp next to long labels.
        Column(modifier = Modifier.weight(1f, fill = false)) {
            // The index is zero-based, so index 0 appears as question number 1.
            Text(
                text = stringResource(R.string.security_question_number, (index + 1).toString()),
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.labelMedium
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.question_cell_text_spacing)))
            // With no question chosen, the placeholder string is shown instead. The text colour
            // switches on the same null check, so the placeholder looks different from a selected
            // question.
            Text(
                text = question?.question?.label
                    ?: stringResource(R.string.strings_security_answer_input_placeholder),
                textAlign = TextAlign.Start,
                style = TextStyle(
                    color = if (question?.question != null) colorResource(R.color.question_text_selected)
                    else colorResource(R.color.question_text_empty),
                    fontSize = MaterialTheme.typography.bodyLarge.fontSize,
                    fontWeight = FontWeight.Normal,
                    fontFamily = MaterialTheme.typography.bodyLarge.fontFamily
                )
            )
        }
        // contentDescription is null, so accessibility services skip the icon and rely on the
        // row's click label instead.
        Image(
            painter = painterResource(R.drawable.question_cell_icon),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .size(20.dp),
            colorFilter = ColorFilter.tint(colorResource(R.color.question_cell_icon_tint))
        )
    }
}
