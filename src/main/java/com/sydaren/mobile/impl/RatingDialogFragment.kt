/*
 * Shows a bottom-sheet dialog that takes an OTP from its arguments, hands it to RatingViewModel
 * and reacts to the view model's events. newInstance stores the OTP in the arguments bundle, and
 * onViewCreated reads it back. When the view model emits ShowRating, the dialog starts
 * RatingNavigator with the injected ratingPrefs and closes itself; Idle does nothing.
 */
package com.sydaren.mobile.impl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.R
import com.sydaren.mobile.utils.propertydelegate.stringArg
import javax.inject.Inject

@Injectable
class RatingDialogFragment : BottomSheetDialogFragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var ratingPrefs: LockoutPolicy

    private val viewModel: RatingViewModel by viewModels { viewModelFactory }
    private var binding: RatingBinding by autoCleared()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the lateinit fields are set before anything
        // reads the lazy viewModel, whose factory lambda reads viewModelFactory; reading it
        // earlier would throw.
        SydaRenApp.getComponent(context).inject(this)
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            R.style.SydaRen_Theme_BottomSheetDialogTheme
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_rating, container, false)
        // Lets LiveData bound in the layout update while the view is alive.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val otp = arguments?.otp
        // With no arguments or no OTP, the dialog closes before observing, so submitOtp never
        // runs.
        if (otp == null) {
            dismiss()
            return
        }
        // Tying the observer to viewLifecycleOwner removes it when the view is destroyed.
        viewModel.events.observe(viewLifecycleOwner, Observer { handleViewState(it) })
        viewModel.submitOtp(otp)
    }

    private fun handleViewState(viewState: RatingViewState) {
        when (viewState) {
            is RatingViewState.ShowRating -> {
                RatingNavigator.startRating(requireActivity(), ratingPrefs)
                dismiss()
            }

            is RatingViewState.Idle -> {}
        }
    }

    companion object {
        val TAG: String = RatingDialogFragment::class.java.simpleName

        // OTP handed to the dialog through its arguments bundle
        private var Bundle.otp: String? by stringArg()

        /**
         * Builds the dialog with the OTP already in its arguments, which onViewCreated needs.
         */
        fun newInstance(otp: String) = RatingDialogFragment().apply {
            arguments = Bundle().apply {
                this.otp = otp
            }
        }
    }
}
