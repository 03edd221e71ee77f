package com.sydaren.mobile.impl

import androidx.compose.runtime.Composable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

/**
 * The backup page as a step of the activation: the page's primary action creates the backup; the
 * step ends only with a stored backup, so its secondary action leaves the user on the page.
 */
@Composable
fun BackupScreen(viewModel: BackupViewModel) {
    BackupScreenContent(viewModel, onSecondaryAction = {})
}

/**
 * Hands each event of the backup states to [onEvent] once, as the screen's events: a stored backup
 * is [UiEvent.Navigate], an error [UiEvent.Error]; the event is then cleared from the state.
 */
fun Flow<BackupUiState>.withEventHandler(model: BackupViewModel, onEvent: suspend (UiEvent) -> Unit): Flow<BackupUiState> =
    onEach { state ->
        val event = when (val backupEvent = state.event ?: return@onEach) {
            is BackupEvent.UiStateNone -> UiEvent.Navigate
            is BackupEvent.UiStateError -> UiEvent.Error(backupEvent.error)
            is BackupEvent.Error -> UiEvent.Error(backupEvent.error)
            else -> return@onEach
        }
        model.state.update { it.copy(event = null) }
        onEvent(event)
    }
