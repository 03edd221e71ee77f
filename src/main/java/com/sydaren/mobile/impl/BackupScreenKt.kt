package com.sydaren.mobile.impl

import android.app.AlertDialog
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.sydaren.mobile.Res
import kotlinx.coroutines.flow.update

/**
 * The mandatory backup page: illustration, title, the description with the backup's expiry date,
 * the primary action that creates the backup and, while the last backup is still valid, a
 * secondary action that leaves the page.
 */
@Composable
fun BackupScreenContent(
    p: BackupViewModel,
    onSecondaryAction: () -> Unit,
) {
    val viewState by p.stateFlow.collectAsStateWithLifecycle()
    // Modifier order is significant: background at full width, then size animation, with insets
    // padding outermost.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(Res.color.screen_background))
            .animateContentSize()
            .safeDrawingPadding()
    ) {
        Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
            // The progress bar sits above the scroll area and follows isLoading.
            if (viewState.isLoading) {
                LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
            }
            // Weight 1 gives the scroll area the leftover height, keeping the buttons below it
            // visible.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = dimensionResource(Res.dimen.horizontal_padding))
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Spacer at full width with aspect ratio 4. A 360 px width gives a 90 px height.
                Spacer(modifier = Modifier.fillMaxWidth().aspectRatio(4f))
                // The illustration is centred at 40 percent of the column width.
                Image(
                    painter = painterResource(Res.drawable.backup_illustration),
                    contentDescription = null,
                    modifier = Modifier.illustrationSize()
                )
                Text(
                    text = stringResource(Res.string.backup_title),
                    modifier = Modifier
                        .padding(
                            top = dimensionResource(Res.dimen.content_spacing),
                            bottom = dimensionResource(Res.dimen.content_spacing)
                        )
                        .fillMaxWidth(),
                    color = colorResource(Res.color.title_text),
                    textAlign = TextAlign.Center,
                    style = LTTypography.h1
                )
                // The description is formatted with the date the backup expires.
                Text(
                    text = stringResource(Res.string.backup_description, viewState.overdue.title),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = LTTypography.body
                )
            }

            // Primary action. The button is disabled while loading, matching the progress bar.
            LTPrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dimensionResource(Res.dimen.horizontal_padding))
                    .padding(top = dimensionResource(Res.dimen.bottom_spacing)),
                content = ButtonContent(title = ButtonTitle(stringResource(Res.string.backup_primary_action))),
                enabled = !viewState.isLoading,
                onClick = p::createBackup
            )

            // Secondary action, or spacing in its place
            if (viewState.overdue.isValid) {
                LTOutlinedButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = dimensionResource(Res.dimen.horizontal_padding))
                        .padding(bottom = dimensionResource(Res.dimen.content_spacing)),
                    content = ButtonContent(title = ButtonTitle(stringResource(Res.string.backup_secondary_action))),
                    onClick = onSecondaryAction
                )
            } else {
                // Takes the secondary button's place so the bottom spacing stays consistent.
                Spacer(modifier = Modifier.height(dimensionResource(Res.dimen.bottom_spacing)))
            }
        }
    }
}

fun NavGraphBuilder.addBackupMandatoryScreen(
    factory: ViewModelProvider.Factory,
    eventTracker: EventTracker,
    onFinishWithResult: (Int) -> Unit,
) {
    // Registers the screen under the BackupScreenRoute class with no arguments or deep links.
    composable<ScreenRoute.BackupScreenRoute> {
        BackupMandatoryScreen(factory, eventTracker, onFinishWithResult)
    }
}

@Composable
private fun BackupMandatoryScreen(
    factory: ViewModelProvider.Factory,
    eventTracker: EventTracker,
    onFinishWithResult: (Int) -> Unit,
) {
    val context = LocalContext.current
    val viewModel: BackupViewModel = viewModel(factory = factory)
    val viewState by viewModel.stateFlow.collectAsStateWithLifecycle()

    // Back presses are consumed without any action.
    BackHandler(enabled = true) {}

    // Keyed on the tracker, so the screen is tracked once.
    LaunchedEffect(eventTracker) {
        ScreenTracker.track(eventTracker, ScreenNames.Activation.ActivationSteps.backupMandatory)
    }

    // Each event of the state is handled once, then cleared: a stored backup ends the page with
    // RESULT_OK, an error is shown and the page stays.
    LaunchedEffect(viewState.event) {
        when (val event = viewState.event) {
            is BackupEvent.UiStateNone -> onFinishWithResult(-1)
            is BackupEvent.UiStateError -> showBackupError(context, event.error.message)
            else -> return@LaunchedEffect
        }
        viewModel.state.update { it.copy(event = null) }
    }

    // Leaving through the secondary action ends the page with RESULT_CANCELED.
    BackupScreenContent(viewModel, onSecondaryAction = { onFinishWithResult(0) })
}

private fun showBackupError(context: Context, message: String?) {
    AlertDialog.Builder(context)
        .setMessage(message ?: context.getString(com.SydaRenMobile.R.string.generic_error))
        .setPositiveButton(android.R.string.ok, null)
        .show()
}
