/*
 * Runs the PIN change flow. It injects its dependencies, listens for results from the child
 * creation and verification screens, and forwards each entered PIN to PinViewModel. The view model
 * answers through its events LiveData. This fragment turns each event into a child-screen
 * transaction, an error message, or popping itself off the parent back stack. The old PIN travels
 * in the fragment arguments, which bindViews hands to the view model.
 */
package com.sydaren.mobile.impl

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.R
import com.sydaren.mobile.ui.fragments.pincode.PinCodeCreationFragment
import com.sydaren.mobile.ui.fragments.pincode.PinCodeVerificationFragment
import javax.inject.Inject

@ith
class PinCodeHostFragment : BaseBindingFragment() {

    interface Callback {

        fun onCancelled()
    }

    private var listener: Callback? = null
    private val screenType: CallViewContext = CallViewContext.UNKNOWN

    @Inject
    lateinit var eventTracker: EventTracker

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The factory is injected, so viewModel must not be read before the inject call in onCreate.
     */
    private val viewModel by viewModels<PinViewModel> { viewModelFactory }
    var binding: PinHostFragmentBinding by autoCleared()

    override val layoutId: Int
        get() = R.layout.l_pin_host_fragment

    override fun getTitleRes(): Int = R.string.default_screen_label

    override fun bindViews(view: View) {

        // Binds the pin_host_root child view rather than the fragment root, and throws if that
        // view has no data binding.
        binding = DataBindingUtil.bind<PinHostFragmentBinding>(view.findViewById<View>(R.id.pin_host_root))
            ?: throw IllegalArgumentException("Root view is not found for the bindings")
        binding.lifecycleOwner = viewLifecycleOwner

        // These arguments hold the old PIN put there by newInstance.
        viewModel.arguments = arguments
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as Callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so eventTracker and viewModelFactory are set
        // before anything else in the lifecycle can use them.
        SydaRenApp.getComponent(context).inject(this)
        super.onCreate(savedInstanceState)

        // The key is the result class's simple name plus a suffix, and it must match what the
        // child stores. If it does not match, result is null and no PIN is submitted.
        childFragmentManager.setFragmentResultListener("KEY_RESULT_SUCCESS_PinCodeCreationFragment", this) { _, resultBundle ->
            val resultKey = PinCodeCreationFragment.Companion.ResultPincode::class.simpleName + strings.aa.b(21386)
            // From API 33 the typed getParcelable is used. Older versions read an untyped
            // Parcelable and safe-cast it, giving null on a type mismatch.
            val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                resultBundle.getParcelable(resultKey, PinCodeCreationFragment.Companion.ResultPincode::class.java)
            } else {
                resultBundle.getParcelable<Parcelable>(resultKey) as? PinCodeCreationFragment.Companion.ResultPincode
            }
            result?.also {
                viewModel.submitPinCode(it.pincode)
            }
        }

        // Same pattern as above, but a verified PIN goes to verifyPin instead of submitPinCode.
        childFragmentManager.setFragmentResultListener("KEY_RESULT_SUCCESS_PinCodeVerificationFragment", this) { _, resultBundle ->
            val resultKey = PinCodeVerificationFragment.Companion.ResultPincode::class.simpleName + strings.aa.b(21532)
            val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                resultBundle.getParcelable(resultKey, PinCodeVerificationFragment.Companion.ResultPincode::class.java)
            } else {
                resultBundle.getParcelable<Parcelable>(resultKey) as? PinCodeVerificationFragment.Companion.ResultPincode
            }
            result?.also {
                viewModel.verifyPin(it.pincode)
            }
        }

        viewModel.events.observe(this) { result ->
            if (result != null) {
                // Setting the value to null consumes the event, so a later observer does not
                // replay it. The null check above then skips that cleared value.
                viewModel.events.value = null

                Logger.log("Some result has be received: %s", result)
                when (result) {
                    is ChangePinCodeState.Navigate -> showStep(result.screen)
                    is ChangePinCodeState.Error -> MessagePresenter.show(binding.rootView, result.message)
                    is ChangePinCodeState.Success -> parentFragmentManager.popBackStack()
                }
            }
        }

        // State is reset only on a fresh start, so a recreated fragment keeps its place in the
        // flow.
        if (savedInstanceState == null) {
            viewModel.resetState()
        }
    }

    private fun showStep(step: PinCodeScreen) {
        childFragmentManager.beginTransaction().apply {
            when (step) {
                // Creation is added without a back stack entry, so it stays the base screen.
                // Verification replaces it and is pushed with a tag, so Back returns to creation.
                PinCodeScreen.Creation ->
                    add(R.id.nav_host_fragment, PinCodeCreationFragment.newInstance(-1))

                is PinCodeScreen.Verification -> {
                    replace(
                        R.id.nav_host_fragment,
                        PinCodeVerificationFragment.newInstance(-1, step.pincode, true)
                    )
                    applyTransitionAnimation()
                    addToBackStack(PinCodeVerificationFragment.getTag())
                }
            }

        }.commit()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getScreenType(): CallViewContext = screenType

    override fun onResume() {
        super.onResume()
        eventTracker.track(requireActivity(), ScreenNames.Main.pincodeChangeSetup)
    }

    companion object {

        /**
         * Stores the old PIN bytes under PinViewModel.ARGUMENTS_OLD, where the view model reads
         * them after bindViews passes the arguments along.
         */
        fun newInstance(oldPincode: ByteArray) = PinCodeHostFragment().apply {
            arguments = bundleOf(PinViewModel.ARGUMENTS_OLD to oldPincode)
        }
    }
}
