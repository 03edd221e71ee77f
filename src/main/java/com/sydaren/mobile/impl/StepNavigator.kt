package com.sydaren.mobile.impl

import com.sydaren.mobile.ui.activity.QRCodeScannerActivity
import com.sydaren.mobile.ui.fragments.qrcodescanner.QRCodeScannerFragment
import com.sydaren.mobile.ui.offlineactivation.OfflineActivationActivity
import com.sydaren.mobile.ui.offlineactivation.OfflineActivationActivityPresenter.ActivationStep

/** Shows the offline activation's step: the scan of a code (result under the step's ordinal) or the step's screen. */
object StepNavigator {
    fun navigate(activity: OfflineActivationActivity, step: ActivationStep) = when (step) {
        ActivationStep.LICENCE_CODE, ActivationStep.INSTANCE_CODE -> activity.startActivityForResult(
            QRCodeScannerActivity.ScanContract().createIntent(activity, QRCodeScannerFragment.LTScanner.DigipassQRCode), step.ordinal
        )
        ActivationStep.PINCODE -> activity.showPinCodeCreation()
        ActivationStep.BIOMETRICS_USAGE -> activity.showBiometricsUsage()
        ActivationStep.SUMMARY -> activity.showActivationComplete()
        else -> Unit
    }
}
