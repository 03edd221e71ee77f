/*
 * Hosts the PIN confirmation step. It copies the expected PIN, the phase and the biometry flag
 * from its arguments into PinCodeViewModel, then reacts to the actions the view model posts. A
 * confirmed PIN goes back to the caller as a fragment result holding a ResultPincode. A biometric
 * request goes to the BiometricHandler, and a successful prompt calls back into the view model to
 * finish the submission.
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
import androidx.biometric.BiometricPrompt
import com.sydaren.mobile.impl.BiometricHandler
import com.sydaren.mobile.impl.EventTracker
import com.sydaren.mobile.impl.MessagePresenter
import com.sydaren.mobile.impl.PinCodeVerificationBinding
import com.sydaren.mobile.impl.ScreenNames
import com.sydaren.mobile.impl.fragmentLifecycle
import com.sydaren.mobile.ui.customViews.NumericKeyPadView
import kotlinx.parcelize.Parcelize
import javax.inject.Inject

class PinCodeVerificationFragment : Fragment(), BiometricHandler.BiometricsListener {
    var binding: PinCodeVerificationBinding by fragmentLifecycle()

    @Inject
    lateinit var eventTracker: EventTracker

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    val viewModel: PinCodeViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to run first, because the viewModels delegate reads viewModelFactory the
        // first time viewModel is touched, at the observe call below.
        SydaRenApp.getComponent(context).inject(this)
        super.onCreate(savedInstanceState)
        viewModel.actions.observe(this) { action ->
            if (action != null) {
                // Clears the action so a new subscription does not replay it; the null dispatch
                // this triggers is skipped by the check above.
                viewModel.actions.value = null

                when (action) {
                    is PinCodeAction.PinCodeSubmission -> {
                        val result = ResultPincode(action.pincode)
                        val bundle = Bundle()
                        // The key is the name plus the string-table suffix the login flow's
                        // wrapper reads. The listener must read the result with exactly this key.
                        bundle.putParcelable(ResultPincode::class.simpleName + strings.aa.b(21532), result)
                        // Callers must listen on this exact request key to receive the confirmed
                        // PIN bytes.
                        setFragmentResult("KEY_RESULT_SUCCESS_PinCodeVerificationFragment", bundle)
                    }

                    is PinCodeAction.BiometricRequest -> {
                        // This fragment fills two of the parameters; as a BiometricsListener, its
                        // onAuthenticated routes success back to onBiometricSuccess.
                        action.handler.authenticate(action.usage, this, this, null)
                    }

                    PinCodeAction.PinCodeFinished -> {}
                }
            }
        }
        viewModel.start()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate<PinCodeVerificationBinding>(
            inflater, R.layout.fragment_activation_pincode_verification, container, false
        )
        binding.lifecycleOwner = viewLifecycleOwner

        val viewModel = viewModel.apply {
            keyPadAction.set(NumericKeyPadView.DoneStyle.OK)
            // The confirmation step skips the trivial and pattern checks and only compares the
            // entry with the PIN passed in.
            forbiddenCheckEnabled = false

            // The view model has nothing to compare against without this argument, so a fragment
            // built without newInstance fails here.
            arguments?.getByteArray("KEY_PINCODE_CONFIRMATION")?.let {
                pinCodeConfirmation = it
            } ?: throw IllegalArgumentException("KEY_PINCODE_CONFIRMATION Shall not be null")

            isBiometryRequested = arguments?.getBoolean("KEY_PINCODE_BIOMETRY") ?: false
            // getInt yields 0 when the key is absent, so the phase defaults to 0.
            setPhase(arguments?.getInt("KEY_PHASE")?.plus(0) ?: 0)
        }

        binding.viewModel = viewModel

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        eventTracker.trackScreen(requireActivity(), ScreenNames.Activation.ActivationSteps.pincodeConfirm)
    }

    override fun onAuthenticated(cryptoObject: BiometricPrompt.AuthenticationResult) {
        viewModel.onBiometricSuccess()
    }

    override fun onAuthError(error: CharSequence) {
        MessagePresenter.show(binding.fragmentContainer, error.toString())
    }

    /**
     * Dismissing or cancelling the prompt does nothing, so the PIN stays on screen and the next
     * submit shows the prompt again.
     */
    override fun onDismissRequested() {

    }

    override fun onPromptCancelled() {

    }

    companion object {
        private val TAG = PinCodeVerificationFragment::class.simpleName

        fun getTag() = TAG

        fun newInstance(phase: Int, pincodeToConfirm: ByteArray, shallAskBiometry: Boolean): PinCodeVerificationFragment {
            return PinCodeVerificationFragment().apply {
                // These keys must match the ones onCreateView reads.
                arguments = bundleOf(
                    "KEY_PHASE" to phase,
                    "KEY_PINCODE_CONFIRMATION" to pincodeToConfirm,
                    "KEY_PINCODE_BIOMETRY" to shallAskBiometry
                )
            }
        }

        @Parcelize
        data class ResultPincode(val pincode: ByteArray) : Parcelable
    }
}
