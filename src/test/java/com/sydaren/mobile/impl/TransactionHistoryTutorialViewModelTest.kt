package com.sydaren.mobile.impl

import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** The history tutorial tells since when the history is recorded, and its button closes it once. */
class TransactionHistoryTutorialViewModelTest {
    @Test
    fun tutorialShowsTheRecordingDatesAndConfirmClosesItOnce() = runBlocking {
        val viewModel = TransactionHistoryTutorialViewModel()
        val recordingStart = Date(1_600_000_000_000L)
        val oldest = Date(1_700_000_000_000L)

        viewModel.initialize(recordingStart, oldest)
        val history = viewModel.uiState.value.history
        assertEquals(DateFormat.getDateInstance(DateFormat.MEDIUM).format(recordingStart), history.title)
        assertEquals(oldest, history.date)

        viewModel.confirm()
        val events = mutableListOf<SoftKillStatus>()
        repeat(2) { viewModel.uiState.handleEvents(viewModel) { events.add(it) }.first() }
        assertEquals(listOf<SoftKillStatus>(SoftKillStatus.Unavailable), events)
    }
}
