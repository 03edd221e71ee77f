/*
 * Shows a bottom sheet that reads a one-time code from its arguments, passes it to the rating view
 * model and waits for that model's events. Injection in onCreate supplies the factory that the
 * lazy viewModels delegate uses on first access. onCreateView inflates and binds the layout, and
 * onViewCreated starts observing and then submits the code. When the model emits ShowRating, the
 * sheet starts the rating flow through RatingNavigator and dismisses itself. newInstance is the
 * way to create the sheet with its code, because the code travels in the argument bundle.
 */
package com.sydaren.mobile.ui.fragments.otpdisplay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.SydaRenMobile.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.impl.AutoClearedValues
import com.sydaren.mobile.impl.Bundles
import com.sydaren.mobile.impl.LockoutPolicy
import com.sydaren.mobile.impl.RatingBinding
import com.sydaren.mobile.impl.RatingNavigator
import com.sydaren.mobile.impl.RatingViewModel
import com.sydaren.mobile.impl.RatingViewState
import com.sydaren.mobile.utils.propertydelegate.stringArg
import javax.inject.Inject

class OtpDisplayFragment : BottomSheetDialogFragment() {

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var navigator: LockoutPolicy

    private var binding: RatingBinding by AutoClearedValues.autoCleared(this)
    private val viewModel: RatingViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first so viewModelFactory is set before anything reads viewModel, whose
        // delegate asks for the factory on first access.
        SydaRenApp.getComponent(context).inject(this)
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ThemeOverlay_BottomSheetDialog_Otp)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_otp_display, container, false)
        // Using the view lifecycle, not the fragment's, stops bound LiveData updates once the view
        // is destroyed, even if the fragment is kept.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without an OTP argument there is nothing to display.
        val otp = arguments?.otp ?: run {
            dismiss()
            return
        }
        // Idle needs no action; ShowRating hands the host activity and the injected navigator to
        // the rating flow, then closes this sheet.
        viewModel.events.observe(viewLifecycleOwner, Observer {
            when (it) {
                is RatingViewState.Idle -> {
                }
                is RatingViewState.ShowRating -> {
                    val activity = requireActivity()
                    RatingNavigator.startRating(activity, navigator)
                    dismiss()
                }
            }
        })
        viewModel.submitOtp(otp)
    }

    companion object {
        val logTag: String = OtpDisplayFragment::class.java.simpleName
        /**
         * A private extension on Bundle backed by the stringArg delegate, so newInstance writes
         * the code and onViewCreated reads it under the same key.
         */
        private var Bundle.otp by stringArg()

        @JvmStatic
        fun newInstance(otp: String) = OtpDisplayFragment().apply {
            this.arguments = Bundles.create().apply {
                this.otp = otp
            }
        }
    }
}
