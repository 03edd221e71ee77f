package com.sydaren.mobile.ui.fragments.otpdisplay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.SydaRenMobile.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.impl.AutoClearedValueFactory
import com.sydaren.mobile.impl.Bundles
import com.sydaren.mobile.impl.FragmentOtpDisplayBinding
import com.sydaren.mobile.impl.Navigator
import com.sydaren.mobile.impl.Observer2
import com.sydaren.mobile.impl.OtpDisplayState
import com.sydaren.mobile.impl.OtpDisplayViewModel
import com.sydaren.mobile.impl.TransactionSecurity
import com.sydaren.mobile.impl.kf0
import com.sydaren.mobile.utils.propertydelegate.optionalStringArg
import javax.inject.Inject

class OtpDisplayFragment : BottomSheetDialogFragment() {

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var navigator: Navigator

    private var binding: FragmentOtpDisplayBinding by AutoClearedValueFactory.autoCleared(this)
    private val viewModel: OtpDisplayViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the lateinit factory is set before the lazy
        // viewModel delegate can first read it.
        SydaRenApp.get(context).inject(this)
        super.onCreate(savedInstanceState)
        // The style must be set here in onCreate, because the dialog that uses it is built after
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.ThemeOverlay_BottomSheetDialog_Otp)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = kf0.g(inflater, R.layout.fragment_otp_display, container, false)
        // Bound to the view lifecycle, so binding observers stop when the view is destroyed, even
        // though the fragment lives on.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without an OTP argument there is nothing to display.
        val otp = arguments?.otp ?: run {
            dismiss()
            return
        }
        viewModel.state.observe(viewLifecycleOwner, Observer2 {
            when (it) {
                is OtpDisplayState.Idle -> {
                }
                is OtpDisplayState.Finished -> {
                    // requireActivity throws if the fragment is no longer attached, so the
                    // activity is taken before dismiss.
                    val activity = requireActivity()
                    TransactionSecurity.launch(activity, navigator)
                    dismiss()
                }
            }
        })
        viewModel.showOtp(otp)
    }

    companion object {
        val logTag: String = OtpDisplayFragment::class.java.simpleName
        /**
         * The OTP lives in the arguments Bundle, so it survives fragment recreation.
         */
        private var Bundle.otp by optionalStringArg()

        @JvmStatic
        fun newInstance(otp: String) = OtpDisplayFragment().apply {
            this.arguments = Bundles.create().apply {
                this.otp = otp
            }
        }
    }
}
