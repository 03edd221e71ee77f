package com.sydaren.mobile.impl

import android.os.Parcelable
import androidx.core.os.bundleOf
import com.sydaren.mobile.ui.activity.QRCodeScannerActivity
import com.sydaren.mobile.ui.fragments.pincode.PinCodeCreationFragment
import com.sydaren.mobile.ui.fragments.pincode.PinCodeVerificationFragment
import com.sydaren.mobile.ui.fragments.qrcodescanner.QRCodeScannerFragment
import com.sydaren.mobile.ui.offlineactivation.OfflineActivationActivity
import com.sydaren.mobile.ui.offlineactivation.OfflineActivationActivityPresenter.ActivationStep
import lyfcvhmk.x

/** Shows the offline activation's step: the scan of a code (result under the step's ordinal) or the step's screen. */
object StepNavigator {
    fun navigate(activity: OfflineActivationActivity, step: ActivationStep) = when (step) {
        ActivationStep.LICENCE_CODE, ActivationStep.INSTANCE_CODE -> activity.startActivityForResult(
            QRCodeScannerActivity.ScanContract().createIntent(activity, QRCodeScannerFragment.LTScanner.DigipassQRCode), step.ordinal
        )
        ActivationStep.PINCODE -> {
            // The PIN screens hand their PIN under their own request keys; the activity listens under its own.
            forward(activity, "KEY_RESULT_SUCCESS_PinCodeCreationFragment", x.a(18167),
                PinCodeCreationFragment.Companion.ResultPincode::class.qualifiedName + x.a(9669))
            forward(activity, "KEY_RESULT_SUCCESS_PinCodeVerificationFragment", x.a(18165),
                PinCodeVerificationFragment.Companion.ResultPincode::class.qualifiedName + x.a(9679))
            activity.showPinCodeCreation()
        }
        ActivationStep.BIOMETRICS_USAGE -> activity.showBiometricsUsage()
        ActivationStep.SUMMARY -> activity.showActivationComplete()
        else -> Unit
    }

    /** Hands the PIN of a [from] result on as an [to] result, under [key]. */
    private fun forward(activity: OfflineActivationActivity, from: String, to: String, key: String) =
        activity.supportFragmentManager.setFragmentResultListener(from, activity) { _, result ->
            val pin = result.keySet().firstNotNullOfOrNull { result.getParcelable<Parcelable>(it) }
            activity.supportFragmentManager.setFragmentResult(to, bundleOf(key to pin))
        }
}
