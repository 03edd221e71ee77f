package com.sydaren.mobile.ui.fragments.main.qrcode

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.sydaren.mobile.R
import com.sydaren.mobile.impl.InfoFragment
import com.sydaren.mobile.impl.OneTimePassword
import com.sydaren.mobile.impl.RatingDialogFragment
import com.sydaren.mobile.impl.TransactionResult
import com.sydaren.mobile.start.DeviceOrderApp
import com.sydaren.mobile.start.LauncherStart
import com.sydaren.mobile.transaction.model.TransactionInfoSign
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Each OTP of a confirmed scan shows in the home's OTP sheet; the third one opens the store's
 * rating page, and once that is recorded in the rating preferences it is not asked again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceOrderApp::class, instrumentedPackages = [DeviceOrderApp.OWN_SANDBOX])
class RatingPromptTest {
    @Test
    fun thirdOtpOpensTheRatingOnce() {
        val activity = LauncherStart.launch().get()
        activity.mViewModel.showMainScreen()
        shadowOf(Looper.getMainLooper()).idle()
        val home = activity.supportFragmentManager.findFragmentById(R.id.main_container) as InfoFragment
        val bottom = home.childFragmentManager.findFragmentById(R.id.bottom_sheet_container) as HomeBottomIndicationFragment
        val transaction = TransactionInfoSign.createDefaultOtp("payload", null)

        fun confirm(otp: String): Intent? {
            bottom.onTransactionResult(bottom, TransactionResult.TransactionSuccess(OneTimePassword.PlainOtp(otp), transaction))
            shadowOf(Looper.getMainLooper()).idle()
            return shadowOf(activity).nextStartedActivity
        }

        assertNull(confirm("111111"))
        val sheet = bottom.childFragmentManager.findFragmentByTag(RatingDialogFragment.TAG) as RatingDialogFragment
        assertEquals("111111", sheet.requireView().findViewById<TextView>(R.id.otp_text).text.toString())
        assertNull(confirm("222222"))
        val store = confirm("333333")
        assertEquals("market://details?id=" + activity.packageName, store?.dataString)
        assertNull(confirm("444444"))
    }
}
