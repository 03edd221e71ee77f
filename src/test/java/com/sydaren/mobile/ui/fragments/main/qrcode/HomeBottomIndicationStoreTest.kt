package com.sydaren.mobile.ui.fragments.main.qrcode

import android.content.Context
import com.sydaren.mobile.impl.handleEvents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Tapping scan on the home asks for the scanner once, and the hint over the button stays gone. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HomeBottomIndicationStoreTest {
    private val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("scan", Context.MODE_PRIVATE)

    @Test
    fun scanTapLaunchesTheScannerAndHidesTheHintForGood() {
        val store = HomeBottomIndicationStore(preferences)
        store.toggleHidden()
        assertTrue(store.stateFlow.value.uiData.showIndication)

        store.hideAndToggle()

        assertEquals(ScanState.Idle, store.stateFlow.value.consumeEvent())
        assertFalse(store.stateFlow.value.uiData.showIndication)
        val next = HomeBottomIndicationStore(preferences)
        next.toggleHidden()
        assertFalse(next.stateFlow.value.uiData.showIndication)
    }

    /** The home takes the store's events as its scan button's taps: each tap launches the scanner. */
    @Test
    fun eachScanTapLaunchesTheScanner() = runBlocking {
        val store = HomeBottomIndicationStore(preferences)
        val launches = mutableListOf<ScanState>()
        val home = launch(Dispatchers.Unconfined) { store.stateFlow.handleEvents(store) { launches += it }.collect {} }
        store.hideAndToggle()
        store.hideAndToggle()
        home.cancel()
        assertEquals(listOf(ScanState.Idle, ScanState.Idle), launches)
    }
}
