package com.sydaren.mobile.impl

import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * What the history tutorial tells: since when the history is recorded ([title], a formatted day)
 * and, when known, the day of the oldest transaction.
 */
data class TutorialHistory(val title: String = "", val date: Date? = null)

/** The history tutorial's state; its event (the sheet closes) is handed out once. */
internal data class TutorialHistoryState(
    val history: TutorialHistory = TutorialHistory(),
    private var event: SoftKillStatus? = null,
) : EventChannel<SoftKillStatus> {
    override val error: FlowError? get() = null

    override fun consumeEvent(): SoftKillStatus? = event.also { event = null }

    override fun postEvent(event: SoftKillStatus) {
        this.event = event
    }

    override fun setError(error: FlowError?) {}

    override fun setLoading(isLoading: Boolean) {}
}

/** The history tutorial sheet: shows the recording dates; both of its buttons close it. */
internal class TransactionHistoryTutorialViewModel(
    initialState: TutorialHistoryState = TutorialHistoryState(),
) : BaseViewModel<TutorialHistoryState>(initialState) {
    val uiState: StateFlow<TutorialHistoryState> get() = state

    override fun reduce(state: TutorialHistoryState) = state.copy()

    fun initialize(recordingStartDate: Date, oldestTransactionDate: Date?) {
        val title = DateFormatFactory.create(DateFormat::class).format(recordingStartDate)
        state.update { it.copy(history = TutorialHistory(title, oldestTransactionDate)) }
    }

    fun close() = state.update { reduce(it).apply { postEvent(SoftKillStatus.Unavailable) } }

    fun confirm() = close()
}
