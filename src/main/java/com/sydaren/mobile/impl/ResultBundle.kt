package com.sydaren.mobile.impl

import androidx.lifecycle.ViewModel
import com.sydaren.mobile.api.generated.models.LTEnumSmoothKillFlag
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow

/** What the update screen shows: whether it may be closed, and the version it asks for. */
data class SoftKillUiState(val uiData: SoftKillUiData = SoftKillUiData()) {
    data class SoftKillUiData(val showSecondaryAction: Boolean = false, val userName: String = "")
}

/** What the update screen does after a button: close, or open the store page. */
sealed class SoftKillEvent {
    object Dismiss : SoftKillEvent()

    object Update : SoftKillEvent()
}

/**
 * The update-required screen. A HARD kill flag only offers the update; a softer flag also lets
 * the user close the screen.
 */
class ResultBundle : ViewModel() {
    private val state = MutableStateFlow(SoftKillUiState())
    val uiState: StateFlow<SoftKillUiState> = state

    private val channel = Channel<SoftKillEvent>(Channel.BUFFERED)
    val effects = channel.receiveAsFlow()

    fun init(supportLevel: LTEnumSmoothKillFlag, remoteVersion: String) {
        state.value = SoftKillUiState(
            SoftKillUiState.SoftKillUiData(
                showSecondaryAction = supportLevel != LTEnumSmoothKillFlag.HARD,
                userName = remoteVersion,
            )
        )
    }

    fun onCloseClicked() {
        channel.trySend(SoftKillEvent.Dismiss)
    }

    fun onUpdateClicked() {
        channel.trySend(SoftKillEvent.Update)
    }
}
