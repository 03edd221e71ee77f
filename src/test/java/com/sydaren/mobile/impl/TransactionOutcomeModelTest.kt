package com.sydaren.mobile.impl

import android.os.Looper
import com.sydaren.mobile.api.generated.models.LTDPMDeviceData
import com.sydaren.mobile.api.generated.models.LTEnumDeviceType
import com.sydaren.mobile.api.generated.models.LTEnumTransactionStatus
import java.math.BigDecimal
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J14: the history detail's outcome row shows the status, then the name of the device that gave it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TransactionOutcomeModelTest {
    private val date = Date(1_700_000_000_000)

    private fun outcome(answer: ApiResult<LTDPMDeviceData, Any>): TransactionUpdate? {
        val model = TransactionOutcomeModel(object : MobileApi {
            override suspend fun getDeviceData(deviceId: String) = answer
        })
        model.updateStatus(LTEnumTransactionStatus.APPROVED, date, "device-7")
        shadowOf(Looper.getMainLooper()).idle()
        return model.state.value.transactionUpdate
    }

    @Test
    fun theOriginIsTheNameOfTheDeviceThatAnswered() {
        val device = LTDPMDeviceData("device-7", "Anna's phone", "ACTIVE", LTEnumDeviceType.values().first(), BigDecimal.ONE)

        assertEquals(TransactionUpdate(LTEnumTransactionStatus.APPROVED, date, "Anna's phone"), outcome(ApiResult.Success(device)))
    }

    @Test
    fun aFailedDeviceLookupKeepsTheStatus() {
        assertEquals(TransactionUpdate(LTEnumTransactionStatus.APPROVED, date), outcome(ApiResult.Error.Unspecified))
    }
}
