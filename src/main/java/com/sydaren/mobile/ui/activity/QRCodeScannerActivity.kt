/*
 * Hosts QRCodeScannerFragment full screen and turns its listener callbacks into an activity
 * result. ScanContract.createIntent stores the LTScanner configuration in the intent through the
 * private scanner extension property, and the lazy scannerFragment reads it back from there. A
 * scan returns RESULT_OK with the decoded text under "RESULT_BUNDLE_SUCCESS", and a cancel returns
 * RESULT_CANCELED. parseResult maps both back to a nullable String for the caller.
 */
package com.sydaren.mobile.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import com.sydaren.mobile.Resources2
import com.sydaren.mobile.impl.Keep2
import androidx.activity.result.contract.ActivityResultContract
import com.sydaren.mobile.utils.propertydelegate.parcelizeExtra
import com.sydaren.mobile.ui.base.activities.BaseActivity
import com.sydaren.mobile.ui.fragments.qrcodescanner.QRCodeScannerFragment
import strings.WindowFlags

@Keep2
class QRCodeScannerActivity : BaseActivity(),
    QRCodeScannerFragment.ScannerListener {

    companion object {

        /**
         * Because this property is private to the companion, only this class and its nested
         * ScanContract can read or write the extra, and both use the same key.
         */
        private var Intent.scanner: Parcelable? by parcelizeExtra()
    }

    private val scannerFragment: QRCodeScannerFragment by lazy {
        // The fragment is built once per activity instance, on first use in onCreate. The cast
        // throws if the intent holds no LTScanner.
        QRCodeScannerFragment.newInstance(intent.scanner as QRCodeScannerFragment.LTScanner)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be called before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(Resources2.LayoutIds.qrCodeScanner)

        // API 30 and later hide the status bar through the insets controller. Older versions pass
        // FLAG_FULLSCREEN as both the flags and the mask.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.hide(WindowInsets.Type.statusBars())
        } else {
            WindowFlags.setFlags(
                window,
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }

        // A recreated activity replaces the restored scanner with a new one made from the intent.
        supportFragmentManager.beginTransaction()
            .replace(Resources2.ActionIds.scannerContainer, scannerFragment).commit()
    }

    /**
     * A null decoded value reaches the caller as null, which looks the same as a cancel.
     */
    override fun onCodeScanned(decoded: String?) {
        val resultIntent = Intent().apply {
            putExtra("RESULT_BUNDLE_SUCCESS", decoded)
        }
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    override fun onCameraReady() {
        // Recreating the activity destroys this instance, and the new one builds a fresh fragment
        // from the same intent.
        recreate()
    }

    override fun onCancelled() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    @Keep2
    class ScanContract : ActivityResultContract<QRCodeScannerFragment.LTScanner, String?>() {

        override fun createIntent(context: Context, input: QRCodeScannerFragment.LTScanner) =
            Intent(
                context,
                QRCodeScannerActivity::class.java
            ).apply {
                scanner = input
            }

        override fun parseResult(resultCode: Int, intent: Intent?): String? {
            // Only RESULT_OK returns the extra. Every other code, including custom ones, returns
            // null.
            when (resultCode) {
                Activity.RESULT_CANCELED -> return null
                Activity.RESULT_OK -> {
                    return intent?.getStringExtra(
                        "RESULT_BUNDLE_SUCCESS"
                    )
                }
            }
            return null
        }
    }
}
