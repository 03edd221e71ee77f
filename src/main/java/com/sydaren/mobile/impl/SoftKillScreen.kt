/*
 * Registers the soft-kill destination in the navigation graph and draws its full-page layout. When
 * the entry is shown, the route is decoded, the view model comes from the given factory, and its
 * UI state is collected with lifecycle awareness. An effect keyed on the route initializes the
 * view model and tracks the screen, while a collector hands one-shot events to SoftKillEffect.
 * Close and update taps are logged to the tracker and then passed to the view model, so their
 * outcome arrives later as events. The state's showSecondaryAction flag controls both the back
 * handler and whether the top bar appears.
 */
package com.sydaren.mobile.impl

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import com.sydaren.mobile.R

fun NavGraphBuilder.softKillScreen(
    factory: ViewModelProvider.Factory,
    eventTracker: EventTracker,
    onClose: () -> Unit
) {
    composable<ScreenRoute.SoftkillScreenRoute> { backStackEntry ->
        val context = LocalContext.current
        val route = backStackEntry.toRoute<ScreenRoute.SoftkillScreenRoute>()
        // viewModel scopes the instance to this back stack entry, so it survives recomposition and
        // configuration changes while the entry stays on the stack.
        val viewModel: ResultBundle = viewModel(factory = factory)
        // Collection pauses while the lifecycle is below STARTED, and the value held at that point
        // stays in uiState.
        val uiState by viewModel.uiState.collectAsStateWithLifecycle()

        // Back navigation is swallowed while the screen offers no close action
        BackHandler(enabled = !uiState.uiData.showSecondaryAction) {}

        // Keyed on route, the effect restarts only when a different route value arrives, not on
        // every recomposition.
        LaunchedEffect(route) {
            SoftKillEventEffect(
                viewModel = viewModel,
                route = route,
                eventTracker = eventTracker,
            )
        }

        CollectWithLifecycle(viewModel) { event ->
            SoftKillEffect(
                event = event,
                onClose = onClose,
                context = context,
            )
        }

        // Each callback records its analytics event before calling the view model.
        SoftKillScreen(
            uiState = uiState,
            onClose = {
                eventTracker.trackEvent(AnalyticsEvent.SoftKill.close)
                viewModel.onCloseClicked()
            },
            onUpdate = {
                eventTracker.trackEvent(AnalyticsEvent.SoftKill.update)
                viewModel.onUpdateClicked()
            }
        )
    }
}

@Composable
internal fun SoftKillScreen(
    uiState: SoftKillUiState,
    onClose: () -> Unit,
    onUpdate: () -> Unit
) {
    LTFullPage(
        topBarContainer = {
            SoftKillTopBar(uiState = uiState, onClose = onClose)
        },
        bottomBarContainer = {
            ContinueButton(onUpdate)
        }
    ) {
        SoftKillBody(uiState)
    }
}

@Composable
private fun SoftKillTopBar(
    uiState: SoftKillUiState,
    onClose: () -> Unit
) {
    // When the flag is false no top bar is composed, which is the same case in which the back
    // handler above swallows back presses.
    if (uiState.uiData.showSecondaryAction) {
        LTTopAppBar(
            modifier = Modifier.fillMaxWidth(),
            contentId = R.color.soft_kill_top_bar,
            state = TopAppBarState(action = SecureInputAction.SecondaryAction(onClose))
        )
    }
}

@Composable
private fun ContinueButton(onUpdate: () -> Unit) {
    LTPrimaryButton(
        content = ButtonContent(title = ButtonTitle(stringResource(R.string.update_app_button))),
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = Spacing.spacing20),
        onClick = onUpdate
    )
}

@Composable
private fun SoftKillBody(uiState: SoftKillUiState) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = Spacing.spacing4),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.update_app_illustration),
            contentDescription = null,
            modifier = Modifier.illustrationSize()
        )

        Text(
            text = stringResource(R.string.update_app_title),
            modifier = Modifier
                .padding(top = Spacing.spacing8)
                .fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = LTTypography.h1
        )

        // The user name from the state fills the format argument of the body string.
        Text(
            text = stringResource(R.string.update_app_text, uiState.uiData.userName),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = LTTypography.body
        )
    }
}
