package com.sydaren.mobile.impl

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.sydaren.mobile.R
import com.sydaren.mobile.api.generated.models.LTEnumSharingHistoryStatus
import com.sydaren.mobile.api.generated.models.LTError
import java.text.DateFormat

@Composable
fun IDKShareDetailScreen(
    sharingDetailViewModel: SharingDetailViewModel,
    onNeedAlert: (LTError) -> Unit,
    onBackPressed: () -> Unit,
) {
    val uiState = sharingDetailViewModel.state.collectAsStateWithLifecycle()
    Box(Modifier.fillMaxWidth().animateContentSize()) {
        // Every read goes through shareDetailState.
        val error = shareDetailState(uiState).error
        val sharingDetail = shareDetailState(uiState).getData()

        // An error takes precedence over loaded data. The alert callback runs in an effect keyed
        // on the error, so it runs once per distinct error rather than on every recomposition.
        if (error != null) {
            LaunchedEffect(error) {
                onNeedAlert.invoke(error.error)
            }
        } else if (!shareDetailState(uiState).isLoading() && sharingDetail != null) {
            IDKShareDetailLoadedScreen(sharingDetail, onBackPressed)
        } else {
            IDKShareDetailLoadingScreen(onBackPressed)
        }
    }
}

/** The observed value; the view model's flow emits only [FlowState]. */
fun shareDetailState(state: State<FlowState>): FlowState {
    return state.value
}

@Composable
fun ShareDetailScreenRecomposed(
    sharingDetailViewModel: SharingDetailViewModel,
    onNeedAlert: (LTError) -> Unit,
    onBackPressed: () -> Unit,
) {
    IDKShareDetailScreen(sharingDetailViewModel, onNeedAlert, onBackPressed)
}

@Composable
fun IDKShareDetailLoadingScreen(onBackPressed: () -> Unit) {
    IDKShareDetailGenericScreen(onBackPressed, ShareDetailLambdas.loadingContent)
}

/** The screens' shared content lambdas, created once. */
object ShareDetailLambdas {
    /** Shown while the sharing's details load. */
    val loadingContent: @Composable () -> Unit = {
        Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
    }
}

@Composable
fun IDKShareDetailLoadedScreen(sharingDetail: FlowData, onBackPressed: () -> Unit) {
    IDKShareDetailGenericScreen(onBackPressed) {
        ShareDetailLoadedContent(sharingDetail)
    }
}

@Composable
fun ShareDetailLoadedContent(sharingDetail: FlowData) {
    Column(Modifier, verticalArrangement = Arrangement.Top) {
        // The formatter is fetched on every execution of this body.
        val dateTimeFormatter: DateFormat = DateFormatFactory.timestampFormat(DateFormat::class)

        // Only CONFIRMED and CANCELED produce a headline; any other status leaves it empty.
        // Argument order (item count, name, formatted date) must match the placeholders in the
        // string resource.
        val headline: String = when (sharingDetail.status) {
            LTEnumSharingHistoryStatus.CONFIRMED -> stringResource(
                R.string.share_detail_confirmed,
                sharingDetail.informations.size,
                sharingDetail.recipient,
                dateTimeFormatter.format(sharingDetail.sharingDate)
            )
            LTEnumSharingHistoryStatus.CANCELED -> stringResource(
                R.string.share_detail_canceled,
                sharingDetail.informations.size,
                sharingDetail.recipient,
                dateTimeFormatter.format(sharingDetail.sharingDate)
            )
            else -> ""
        }

        // Only the bottom padding is given.
        val headlineModifier = Modifier.padding(bottom = dimensionResource(R.dimen.content_spacing))
        val headlineStyle = TextStyle(
            color = colorResource(R.color.headline_text),
            fontSize = dimensionResource(R.dimen.headline_text_size).value.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = ShapeTokens.shapes,
        )
        Text(headline, headlineModifier, textAlign = TextAlign.Start, style = headlineStyle)

        // The scroll state is remembered and starts at offset 0.
        Column(Modifier.verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.Top) {
            for (item in sharingDetail.informations) {
                // Each item is prefixed with a bullet; an empty list renders no rows.
                Text("\u2022 " + item, textAlign = TextAlign.Start, style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
}

@Composable
fun IDKShareDetailGenericScreen(onBackPressed: () -> Unit, content: @Composable () -> Unit) {
    // The sheet's frame: the content with the screen's margin around it.
    Box(Modifier.padding(dimensionResource(R.dimen.content_spacing))) {
        ShareDetailGenericContent(onBackPressed, content)
    }
}

@Composable
fun ShareDetailGenericContent(onBackPressed: () -> Unit, content: @Composable () -> Unit) {
    Column(Modifier, verticalArrangement = Arrangement.Top) {
        // Weight 1 lets the inner column take the remaining height, and the 50 dp bottom padding
        // keeps a gap above the button.
        Column(
            Modifier.fillMaxWidth().weight(1.0f, false).padding(bottom = 50.dp),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.content_spacing)),
        ) {
            content()
        }

        // Below the content, in the outer column.
        LTPrimaryButton(
            Modifier.fillMaxWidth().align(Alignment.CenterHorizontally),
            ButtonContent(ButtonTitle(stringResource(R.string.share_detail_button))),
            onClick = onBackPressed,
        )
    }
}
