package com.sydaren.mobile.impl

import android.app.Application
import com.sydaren.mobile.api.core.model.LocalTimeShiftedStatus
import com.sydaren.mobile.shared.model.AssociationDelayedPersistedData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The delayed association: once the delay is over and the transactions were fetched, the screen
 * offers to complete the activation; a device clock out of step with the server's ends in an error.
 * A delay still running is kept for the login flow's next start.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AssociationDelayTest {
    private val api = deviceConfiguration()
    private val fetched = object : TransactionsRepository by noTransactions() {
        override fun refreshNetworkData() = flowOf(Unit)
    }

    private fun delayOver(): ActivationState {
        val viewModel = ActivationViewModel(SecureStorageFactory.create(Dispatchers.Unconfined, MemoryStore(), null), fetched, api, CountDownModel())
        viewModel.onPersistedDataLoaded(AssociationDelayedPersistedData(System.currentTimeMillis() / 1000 - 60))
        ShadowLooper.idleMainLooper()
        return viewModel.uiState.value
    }

    @Test
    fun delayOverOffersToComplete() {
        assertTrue(delayOver().progress is ActivationProgress.Idle)
    }

    @Test
    fun shiftedClockEndsInAnError() {
        api.networkSession.timeShiftedStatus = LocalTimeShiftedStatus.SHIFTED
        val state = delayOver()
        assertTrue(state.progress is ActivationProgress.Waiting)
        assertNotNull(state.error)
    }

    @Test
    fun runningDelayIsFoundAtTheNextStart() {
        val storage = SecureStorageFactory.create(Dispatchers.Unconfined, MemoryStore(), null)
        val data = AssociationDelayedPersistedData(System.currentTimeMillis() / 1000 + 3600)
        ActivationViewModel(storage, fetched, api, CountDownModel()).onPersistedDataLoaded(data)
        ShadowLooper.idleMainLooper()
        assertEquals(data, AssociationDelayedPersistedData.load(storage))
    }
}
