package com.sydaren.mobile.ui.fragments.main.qrcode

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.o
import androidx.fragment.app.Fragment
import androidx.lifecycle.h0
import awkbcqco.P
import com.SydaRenMobile.R
import com.airbnb.lottie.LottieAnimationView
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.impl.ActionBottomSheet
import com.sydaren.mobile.impl.ActionResult
import com.sydaren.mobile.impl.ActionResultListener
import com.sydaren.mobile.impl.AuthMethod
import com.sydaren.mobile.impl.AuthenticationState
import com.sydaren.mobile.impl.BaseFragment
import com.sydaren.mobile.impl.FragmentQrcodeScanActionBinding
import com.sydaren.mobile.impl.LottieController
import com.sydaren.mobile.impl.OnViewClickListener
import com.sydaren.mobile.impl.SessionStore
import com.sydaren.mobile.impl.Tracker
import com.sydaren.mobile.impl.TrackingEvents
import com.sydaren.mobile.impl.autoCleared
import com.sydaren.mobile.impl.bod
import com.sydaren.mobile.impl.h97
import com.sydaren.mobile.impl.l39
import com.sydaren.mobile.impl.trackEvent
import com.sydaren.mobile.impl.xl2
import com.sydaren.mobile.ui.activity.QRCodeScannerActivity
import com.sydaren.mobile.ui.fragments.qrcodescanner.QRCodeScannerFragment
import com.sydaren.mobile.utils.propertydelegate.BroadcastReceiverActionDelegate
import javax.inject.Inject

class QRCodeScanActionFragment : BaseFragment(), ActionResultListener {

    private var binding: FragmentQrcodeScanActionBinding by autoCleared(this)
    private val actionReceiver by BroadcastReceiverActionDelegate(
        P.a(75503),
        ::onScannerRequested
    )

    lateinit var viewModelFactory: h0.c

    @Inject
    lateinit var sessionStore: SessionStore

    private var bottomSheet: ActionBottomSheet? = null

    @Inject
    lateinit var tracker: Tracker

    override val contentView: View get() = binding.rootLayout

    private val scanResultLauncher =
        registerForActivityResult(QRCodeScannerActivity.ScanContract()) { result ->
            result?.let {
                // A null result is ignored. Otherwise the code is handled as not authenticated,
                // with this fragment passed as the ActionResultListener that receives onResult.
                processQrCode(it, null, AuthenticationState.NOT_AUTHENTICATED, this)
            }
        }

    override fun onResult(fragment: Fragment, result: ActionResult) {
        // Only a success opens a sheet. Other results are ignored.
        when (result) {
            is ActionResult.Success -> showBottomSheet(result.result.url)
        }
    }

    private fun showBottomSheet(url: String) {
        // Only one sheet is shown at a time. The previous one is dismissed and the new one is kept
        // for the next call.
        bottomSheet?.dismiss()
        ActionBottomSheet.newInstance(url).apply {
            show(childFragmentManager, ActionBottomSheet.TAG)
            bottomSheet = this
        }
    }

    private fun launchScanner() {
        // The scan button and the broadcast both go through this check. When the session store is
        // not ready, neither does anything.
        if (sessionStore.isReady()) {
            scanResultLauncher.a(QRCodeScannerFragment.LTScanner.DigipassQRCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so sessionStore and tracker are set before the base
        // class's onCreate runs.
        SydaRenApp.getComponent(context).inject(this)

        super.onCreate(savedInstanceState)
        // The receiver is passed here in onCreate and to the matching call in onDestroy, with the
        // same application context. It therefore spans the whole fragment lifetime, not just the
        // view's.
        h97.b(requireContext().applicationContext)
            .c(actionReceiver, actionReceiver.intentFilter)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = xl2.h(inflater, R.layout.fragment_qrcode_scan_action, container, false)
        binding.setLottie(LottieController(binding.lottieView))
        binding.setOnScanClick(OnViewClickListener {
            tracker.trackEvent(TrackingEvents.scanButtonClick())
            launchScanner()
        })
        binding.Y(this.viewLifecycleOwner)

        binding.v(BindingInitializer())

        binding.getLottie()?.configure(LottieCenterInitializer)

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        h97.b(requireContext().applicationContext)
            .e(actionReceiver)
    }

    override fun onPause() {
        super.onPause()
        binding.setIsResumed(false)
    }

    override fun onResume() {
        super.onResume()
        binding.setIsResumed(true)
    }

    private object LottieCenterInitializer : (LottieAnimationView) -> Unit {
        override fun invoke(view: LottieAnimationView) {
            view.scaleType = ImageView.ScaleType.CENTER_INSIDE
            // Playback is limited to frames 0 through 130.
            view.setMinAndMaxFrame(0, 130)
        }
    }

    class BindingInitializer : l39<o>() {
        override fun c(binding: o): Boolean {
            bod.a(binding.root as ViewGroup)
            return super.c(binding)
        }
    }

    override fun getAuthMethod(): AuthMethod = AuthMethod.OTP

    private fun onScannerRequested(context: Context, intent: Intent) = launchScanner()

    companion object {
        private val TAG = QRCodeScanActionFragment::class.java.simpleName
    }
}
