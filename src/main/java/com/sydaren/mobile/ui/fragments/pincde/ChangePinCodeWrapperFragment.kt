/*
 * Runs a two-step PIN change inside a child fragment container. The view model emits states, and
 * the observer turns them into child fragment transactions, messages, or a completion callback to
 * the host activity. The child screens send their results through fragment result listeners on the
 * child fragment manager, and those results go back into the view model as PIN bytes. Injection in
 * onCreate must run before the view model is first read, because the view model is built by the
 * injected factory.
 */
package com.sydaren.mobile.ui.fragments.pincde

import androidx.core.os.bundleOf
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.SydaRenMobile.R
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.impl.AnalyticsEvent
import com.sydaren.mobile.impl.AnalyticsLogger
import com.sydaren.mobile.impl.AnalyticsTracker
import com.sydaren.mobile.impl.AuthPromptHelper
import com.sydaren.mobile.impl.AuthPromptOptions
import com.sydaren.mobile.impl.BaseFragment
import androidx.databinding.DataBindingUtil
import com.sydaren.mobile.impl.FragmentResultListener
import javax.inject.Inject
import com.sydaren.mobile.impl.Logger
import com.sydaren.mobile.impl.MessageHelper
import com.sydaren.mobile.impl.Observer
import com.sydaren.mobile.impl.PinChangeState
import com.sydaren.mobile.impl.PinChangeViewModel
import com.sydaren.mobile.impl.PinCodeWrapperBinding
import com.sydaren.mobile.impl.PinStep
import androidx.lifecycle.ViewModelProvider
import com.sydaren.mobile.impl.autoCleared
import com.sydaren.mobile.ui.onlineActivation.fragments.pincode.PinCodeCreationFragment
import com.sydaren.mobile.ui.onlineActivation.fragments.pincode.PinCodeVerificationFragment
import decoder.StringDecoder
import kotlin.reflect.KClass

/**
 * This fragment wraps the creation and the verification fragment
 */
class ChangePinCodeWrapperFragment : BaseFragment() {

    interface PinChangeListener {
        fun onPinChangeDone()
    }

    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var authManager: AnalyticsTracker

    private var listener: PinChangeListener? = null

    /**
     * Created lazily through the injected factory, so it must not be read before inject runs in
     * onCreate.
     */
    private val viewModel: PinChangeViewModel by viewModels { viewModelFactory }
    var binding by autoCleared<PinCodeWrapperBinding>()

    companion object {

        @JvmStatic
        fun newInstance(requiredPinToOpen: ByteArray) = ChangePinCodeWrapperFragment().apply {
            // Stores the given PIN bytes under a decoded key; setupView hands the whole arguments
            // bundle to loadArguments.
            arguments = bundleOf(Pair(StringDecoder.decode(34082), requiredPinToOpen))
        }
    }

    override fun setupView(view: View) {
        // Binds to the root_view child of the already-inflated layout, so a null binding fails
        // here with a clear exception instead of failing later.
        binding = DataBindingUtil.bind(view.findViewById(R.id.root_view))
            ?: throw IllegalArgumentException(
                StringDecoder.decode(43868)
            )
        // Binding observers follow the view's lifecycle, not the fragment's, so they stop when the
        // view is destroyed while the fragment lives on.
        binding.lifecycleOwner = viewLifecycleOwner

        viewModel.loadArguments(arguments)
    }

    /**
     * Create adds the creation screen with no animation and no back stack entry, so it becomes the
     * base screen. Verify replaces it with an animated transition and pushes an entry tagged TAG,
     * so Back returns to creation. Any other step commits an empty transaction.
     */
    private fun showStep(step: PinStep) {
        var transaction = childFragmentManager.beginTransaction()
        if (step == PinStep.Create)
            transaction = transaction.add(
                R.id.fragment_container_view,
                PinCodeCreationFragment.newInstance(-1)
            )
        else if (step is PinStep.Verify)
            PinCodeVerificationFragment.newInstance(
                -1,
                requiredPinToOpen = step.payload,
                changePinMode = true
            ).let {
                transaction = transaction.setCustomAnimations(
                    R.anim.enter_from_right,
                    R.anim.exit_to_left,
                    R.anim.enter_from_left,
                    R.anim.exit_to_right
                ).replace(
                    R.id.fragment_container_view,
                    it
                ).addToBackStack(
                    PinCodeVerificationFragment.TAG
                )
            }
        transaction.commit()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement PinChangeListener; otherwise this cast throws
        // ClassCastException during attach.
        listener = context as PinChangeListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        SydaRenApp.getComponent(context).inject(this)
        super.onCreate(savedInstanceState)

        // Uses this fragment as the lifecycle owner, so child results are delivered only while it
        // is at least started.
        childFragmentManager.setFragmentResultListener(
            StringDecoder.decode(43874),
            this,
            PinCodeCreationResultListener(PinCodeCreationFragment.Companion.PinBytes::class, this)
        )
        childFragmentManager.setFragmentResultListener(
            StringDecoder.decode(43875),
            this,
            PinCodeVerificationResultListener(PinCodeVerificationFragment.Companion.PinCodeArgs::class, this)
        )
        viewModel.state.observe(
            this,
            object : Observer<PinChangeState?> {
                override fun onChanged(newState: PinChangeState?) {
                    if (newState == null) return

                    // Clears the state before handling it, so each state is handled once. Without
                    // this, re-observing, for example after recreation, would replay the last Step
                    // and add another child fragment. The null that this write triggers is ignored
                    // by the early return above.
                    viewModel.state.value = null
                    Logger.debug(StringDecoder.decode(33979), newState)

                    when (newState) {
                        is PinChangeState.Step -> showStep(newState.step)
                        is PinChangeState.Error -> {
                            MessageHelper.showMessage(binding.messageLayout, newState.message)
                        }
                        is PinChangeState.Done -> {
                            listener?.onPinChangeDone()
                        }
                    }
                }
            }
        )
        // On restore, the child fragment manager recreates the shown screens itself, so starting
        // again would add a second creation screen on top.
        if (savedInstanceState == null) {
            viewModel.start()
        }
    }

    /**
     * A fragment listener for a creation stage (first stage of pin code)
     */
    private class PinCodeCreationResultListener(
        private val en: KClass<PinCodeCreationFragment.Companion.PinBytes>,
        private val fragment: ChangePinCodeWrapperFragment
    ) : FragmentResultListener {

        override fun onFragmentResult(requestKey: String, result: Bundle) {

            // The key is the class's simple name plus a decoded suffix. A missing entry gives null
            // and the result is silently dropped, while a Parcelable of another type makes the
            // cast below throw.
            val fragmentResult = result.getParcelable<Parcelable>(
                "${en.simpleName}${StringDecoder.decode(34033)}"
            )
            fragmentResult?.let {
                fragment.viewModel.onPinCreated((it as PinCodeCreationFragment.Companion.PinBytes).bytes)
            }
        }
    }

    /**
     * A fragment listener for a verification stage (second stage of pin code)
     */
    private class PinCodeVerificationResultListener(
        private val en: KClass<PinCodeVerificationFragment.Companion.PinCodeArgs>,
        private val fragment: ChangePinCodeWrapperFragment
    ) : FragmentResultListener {

        override fun onFragmentResult(requestKey: String, result: Bundle) {

            // Read as the typed class directly, so no cast is needed before passing the payload
            // on.
            val fragmentResult = result.getParcelable<PinCodeVerificationFragment.Companion.PinCodeArgs>(
                "${en.simpleName}${StringDecoder.decode(34055)}"
            )
            fragmentResult?.let { fragment.viewModel.onPinVerified(it.payload) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
       super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Shows the auth prompt on every resume, including a return from the background, then logs
        // a mode event through the same tracker.
        AuthPromptHelper.show(
            authManager = authManager,
            activity = requireActivity(),
            options = AuthPromptOptions.Builder.build()
        )
        AnalyticsLogger.logEvent(authManager, AnalyticsEvent.Mode.create())
    }

    override fun titleRes() = R.string.change_pincode_title

    override fun layoutRes(): Int = R.layout.fragment_pincode_change_wrapper
}
