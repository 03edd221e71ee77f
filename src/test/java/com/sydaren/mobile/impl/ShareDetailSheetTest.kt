package com.sydaren.mobile.impl

import android.os.Looper
import com.google.firebase.analytics.FirebaseAnalytics
import com.sydaren.mobile.api.generated.models.LTEnumSharingHistoryStatus
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A sharing's detail sheet loads to whom, when and what was shared, in the order shared. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ShareDetailSheetTest {
    private val backend = LocalBackend { _, path ->
        when (path) {
            "/user/u-1/device/i-1/identity/sharing/history/h-1" -> 200 to
                """{"idHistory":"h-1","requestor":"Shop","sharingDate":1700000000,"status":"CONFIRMED","detail":[
                   {"propertyClassName":"phone","parentClassName":null,"definition":{"propertyName":"phone","propertyClassNameAvailable":[],"localizedName":"Phone"}},
                   {"propertyClassName":"email","parentClassName":null,"definition":{"propertyName":"email","propertyClassNameAvailable":[],"localizedName":"E-mail"}}]}"""
            else -> 404 to ""
        }
    }

    private val unlocked = unlockedApp()

    @After
    fun stop() = backend.stop()

    private fun open(shareId: String): FlowState {
        val context = RuntimeEnvironment.getApplication()
        val wallet = WalletGraph(
            backend.baseUrl, deviceConfiguration(), context, context.getSharedPreferences("wallet", 0), noTransactions(), unlocked,
            EventTracker(FirebaseAnalytics.getInstance(context)), Dispatchers.IO,
        )
        val viewModel = SydaRenViewModelFactory(wallet.viewModelProviders).create(SharingDetailViewModel::class.java)
        viewModel.initialize(shareId, FlowType.WALLET)
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.state.value.let { it.getData() == null && it.error == null } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return viewModel.state.value
    }

    @Test
    fun theSheetShowsTheSharedItemsInTheirOrder() {
        val data = open("h-1").getData()!!
        assertEquals("Shop", data.recipient)
        assertEquals(listOf("Phone", "E-mail"), data.informations)
        assertEquals(LTEnumSharingHistoryStatus.CONFIRMED, data.status)
    }

    @Test
    fun anUnknownSharingEndsInAnErrorAndNoContent() {
        val state = open("h-2")
        assertNotNull(state.error)
        assertNull(state.getData())
    }
}
