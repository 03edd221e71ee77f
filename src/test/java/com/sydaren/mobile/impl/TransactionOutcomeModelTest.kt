package com.sydaren.mobile.impl

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.sydaren.mobile.R
import com.sydaren.mobile.api.generated.models.LTDPMDeviceData
import com.sydaren.mobile.api.generated.models.LTEnumDeviceType
import com.sydaren.mobile.api.generated.models.LTEnumTransactionStatus
import com.sydaren.mobile.ui.binding.transaction.ComposeOutcomeViewWrapper
import java.math.BigDecimal
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The history detail's outcome row shows the status, then the name of the device that gave it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TransactionOutcomeModelTest {
    private val date = Date(1_700_000_000_000)

    private val device = LTDPMDeviceData("device-7", "Anna's phone", "ACTIVE", LTEnumDeviceType.values().first(), BigDecimal.ONE)

    private fun model(answer: ApiResult<LTDPMDeviceData, Any>) = TransactionOutcomeModel(object : MobileApi {
        override suspend fun getDeviceData(deviceId: String) = answer
    })

    private fun outcome(answer: ApiResult<LTDPMDeviceData, Any>): TransactionUpdate? {
        val model = model(answer)
        model.updateStatus(LTEnumTransactionStatus.APPROVED, date, "device-7")
        shadowOf(Looper.getMainLooper()).idle()
        return model.state.value.transactionUpdate
    }

    @Test
    fun theOriginIsTheNameOfTheDeviceThatAnswered() {
        assertEquals(TransactionUpdate(LTEnumTransactionStatus.APPROVED, date, "Anna's phone"), outcome(ApiResult.Success(device)))
    }

    @Test
    fun theRowShowsTheStatusAndTheDevice() {
        val model = model(ApiResult.Success(device))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val view = ComposeOutcomeViewWrapper(activity).also(activity::setContentView)
        view.setupOutcome(model)
        model.updateStatus(LTEnumTransactionStatus.APPROVED, date, "device-7")
        shadowOf(Looper.getMainLooper()).idle()
        val root = (view.composeView.getChildAt(0) as ViewRootForTest).semanticsOwner.rootSemanticsNode
        val texts = generateSequence(listOf(root)) { level -> level.flatMap { it.children }.ifEmpty { null } }.flatten()
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }.toList()
        assertTrue(texts.toString(), texts.containsAll(listOf(activity.getString(R.string.status_approved), "Anna's phone")))
    }

    @Test
    fun aFailedDeviceLookupKeepsTheStatus() {
        assertEquals(TransactionUpdate(LTEnumTransactionStatus.APPROVED, date), outcome(ApiResult.Error.Unspecified))
    }
}
