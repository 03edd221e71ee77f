/*
 * Renders a selectable list of challenge questions under a top bar with a back action.
 * SecurityQuestionListScreen collects the view model's UI state and passes its UI data to
 * SecurityQuestionListLoadedScreen. That screen keeps the tapped question's code as local state
 * and reports every tap through onItemSelected. Each row tints its background for the tapped code,
 * while QuestionText bolds the label that matches the UI object's initial selection, so the two
 * highlights can fall on different rows. A custom ripple configuration is provided over the whole
 * subtree.
 */
package com.sydaren.mobile.impl

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.RippleConfiguration
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.sydaren.mobile.R
import com.sydaren.mobile.api.generated.models.LTChallengeQuestion
import com.sydaren.mobile.ui.flowlogin.securityquestions.list.SecurityQuestionListViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun SecurityQuestionListScreen(
    vm: SecurityQuestionListViewModel,
    questionNumber: Int,
    onItemSelected: (LTChallengeQuestion) -> Unit,
    onBackClick: () -> Unit,
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so new
    // state only recomposes the list while the screen is visible.
    val uiState by vm.uiState.collectAsStateWithLifecycle()
    // Every clickable row further down reads this ripple configuration, so changing it here
    // restyles all row taps at once.
    CompositionLocalProvider(
        LocalRippleConfiguration provides rippleConfiguration(),
    ) {
        // animateContentSize animates height changes, such as a change in row count. The
        // nested-scroll interop connection forwards the list's scrolling to a View-based parent.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .animateContentSize()
                .nestedScroll(rememberNestedScrollInteropConnection()),
        ) {
            // The loaded screen takes a nullable UI object and shows no rows when it is null.
            SecurityQuestionListLoadedScreen(
                uiState.getUiData(),
                questionNumber = questionNumber,
                onItemSelected,
                onBackClick = onBackClick
            )
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun rippleConfiguration(): RippleConfiguration {
    // All four alphas (dragged, focused, hovered, pressed) are 1.0. The ripple is therefore drawn
    // opaquely in the same color used for the tapped row's background.
    return RippleConfiguration(
        color = colorResource(id = R.color.pos_background_3),
        rippleAlpha = RippleAlpha(1.0f, 1.0f, 1.0f, 1.0f),
    )
}

@Composable
internal fun SecurityQuestionListLoadedScreen(
    uiObj: SecurityQuestionListUIObj?,
    questionNumber: Int,
    onItemSelected: (LTChallengeQuestion) -> Unit,
    onBackClick: () -> Unit,
) {
    // Holds the code of the tapped question, not its list position, with -1 meaning none. It has
    // no remember key, so it survives a new uiObj.
    var selectedIndex by remember {
        mutableIntStateOf(-1)
    }
    // Remembered with uiObj as key, so it is kept across recompositions until uiObj changes; a null
    // uiObj gives an empty list.
    val items = remember(uiObj) {
        uiObj?.questions ?: listOf()
    }
    // Only the top corners of the scaffold use this radius; the bottom corners stay square.
    val cornerRadius = dimensionResource(R.dimen.pos_size_radius_l)

    Scaffold(
        modifier = Modifier.clip(
            RoundedCornerShape(
                topStart = cornerRadius,
                topEnd = cornerRadius,
                bottomStart = 0.0.dp,
                bottomEnd = 0.0.dp,
            )
        ),
        topBar = {
            QuestionListTopAppBar(
                questionNumber = questionNumber,
                onBackClick = onBackClick
            )
        },
    ) { padding ->
        LazyColumn(
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen.pos_size_spacing_s0),
                    end = dimensionResource(R.dimen.pos_size_spacing_s0),
                    top = padding.calculateTopPadding(),
                )
                .fillMaxSize(),
            state = rememberLazyListState(),
            verticalArrangement = Arrangement.spacedBy(0.dp),
        ) {
            // item.code is the lazy key, so codes must be unique within the list, since LazyColumn
            // throws on duplicate keys. The key also keeps each row's remembered interaction
            // source with its question if the order changes.
            itemsIndexed(items,
                key = { _, item ->
                    item.code
                }
            ) { itemIndex, item ->
                val backgroundColor =
                    if (item.code == selectedIndex) colorResource(id = R.color.pos_background_3) else colorResource(
                        id = R.color.pos_white
                    )

                // The background is chosen per row by comparing its code with selectedIndex. For
                // example, after tapping code 3, only that row is tinted and all other rows are
                // white.
                Box(modifier = Modifier
                    .background(backgroundColor)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = true),
                        onClick = {
                            // Tapping the selected question again clears the selection
                            selectedIndex =
                                if (item.code != selectedIndex) item.code else -1
                            onItemSelected(item)
                        }
                    )) {

                    // The whole uiObj is passed so the text can compare against its initial
                    // selection, independently of the tapped code.
                    QuestionText(item = item, uiObj = uiObj)
                }
                // lastIndex is size minus one, so with 4 questions dividers follow rows 0, 1 and
                // 2, and none follows the last row.
                if (itemIndex < items.lastIndex) {
                    HorizontalDivider(color = colorResource(id = R.color.pos_divider))
                }
            }
        }
    }

}

@Composable
private fun QuestionListTopAppBar(
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit,
    questionNumber: Int,
) {
    // questionNumber is formatted into the title string resource, and the back navigation action
    // invokes onBackClick.
    AppTopBar(
        modifier.fillMaxWidth(),
        R.color.pos_white,
        TopAppBarModel(
            NavigationAction.Back(onBackClick),
            AppBarTitle.Text(
                stringResource(R.string.security_question_list_choice, questionNumber)
            ),
        ),
    )

}

@Composable
private fun QuestionText(
    modifier: Modifier = Modifier,
    item: LTChallengeQuestion,
    uiObj: SecurityQuestionListUIObj?,
) {
    val text = item.label

    val sp0 = dimensionResource(R.dimen.pos_size_spacing_s0)
    val paddingVertical = dimensionResource(R.dimen.pos_size_spacing_l)

    // The label is bold only when the UI object's initial selection has this row's code. A null
    // uiObj or null initialSelection makes the comparison false, so every row uses the regular
    // style.
    Text(
        text = text,
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = sp0,
                top = paddingVertical,
                end = sp0,
                bottom = paddingVertical,
            ),
        style = if (uiObj?.initialSelection?.code == item.code) AppTextStyles.smallBoldStyle else AppTextStyles.smallStyle,
    )

}
