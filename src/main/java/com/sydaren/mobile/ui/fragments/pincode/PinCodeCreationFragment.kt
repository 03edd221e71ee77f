/*
 * Runs the PIN-entry step of a multi-phase flow through a PinCodeViewModel. onCreate injects
 * dependencies, subscribes to the view model's actions and starts it. onCreateView then sets that
 * view model up for the phase in the arguments and binds it to the layout. When a submission
 * action arrives, the PIN is wrapped in a parcelable and handed to the parent through the fragment
 * result API.
 */
package com.sydaren.mobile.ui.fragments.pincode

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.R
import com.sydaren.mobile.impl.EventTracker
import com.sydaren.mobile.impl.Logger
import com.sydaren.mobile.impl.PinCodeCreationBinding
import com.sydaren.mobile.impl.ScreenNames
import com.sydaren.mobile.impl.fragmentLifecycle
import com.sydaren.mobile.ui.customViews.NumericKeyPadView
import javax.inject.Inject
import kotlinx.parcelize.Parcelize

class PinCodeCreationFragment : Fragment() {

    @Inject
    lateinit var eventTracker: EventTracker

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel: PinCodeViewModel by viewModels { viewModelFactory }

    var binding by fragmentLifecycle<PinCodeCreationBinding>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to come before super.onCreate and before any use of viewModel, because the
        // lazy viewModels delegate reads the lateinit viewModelFactory on first access and would
        // throw if it were unset.
        SydaRenApp.getComponent(context).inject(this)
        super.onCreate(savedInstanceState)

        viewModel.actions.observe(this) { result -> onResultReceived(result) }
        viewModel.isBiometryAllowed = true
        viewModel.start()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_activation_pincode_steps, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel.apply {
            keyPadAction.set(NumericKeyPadView.DoneStyle.NEXT)
            forbiddenCheckEnabled = true
            // The phase comes from the "KEY_PHASE" argument written by newInstance; if there are
            // no arguments, it falls back to phase 0.
            setPhase(arguments?.getInt("KEY_PHASE") ?: 0)
        }

        return binding.root
    }

    private fun onResultReceived(result: PinCodeAction?) {
        result?.run {
            // Clearing the value first stops LiveData from handing the same action to this
            // observer again when it becomes active once more, which would send the result a
            // second time.
            viewModel.actions.value = null
            Logger.info("Some result has be received: %s", this)
            when (this) {
                is PinCodeAction.PinCodeSubmission -> {
                    val resultPincode = ResultPincode(pincode)
                    // Result is keyed by the simple class name of the parcelable it carries
                    val bundle = Bundle()
                    // The key is the name plus the string-table suffix the login flow's wrapper
                    // reads; the receiver must read that same key.
                    bundle.putParcelable(ResultPincode::class.simpleName + strings.aa.b(21386), resultPincode)
                    // The parent must register a listener under this exact request key to receive
                    // the PIN bundle.
                    setFragmentResult("KEY_RESULT_SUCCESS_PinCodeCreationFragment", bundle)
                }
                else -> Unit
            }
        }
    }

    override fun onResume() {
        super.onResume()
        eventTracker.trackScreen(
            requireActivity(), ScreenNames.Activation.ActivationSteps.pincodeSetup
        )
    }

    companion object {
        fun newInstance(phase: Int): PinCodeCreationFragment = PinCodeCreationFragment().apply {
            arguments = bundleOf("KEY_PHASE" to phase)
        }

        @Parcelize
        data class ResultPincode(val pincode: ByteArray) : Parcelable
    }
}
