/*
 * Hosts the pincode change flow: a child container shows either a creation screen or a
 * verification screen, and this fragment moves between them. Child fragments post results through
 * the child fragment manager, and two listener classes hand the new or confirmed pincode to the
 * view model. The view model answers through its events stream, which drives navigation,
 * accessibility announcements and, on success, a callback to the host activity. Injection must run
 * before the lazily created view model is first read, and the binding only exists once the view
 * has been created.
 */
package com.sydaren.mobile.ui.fragments.pincodechange

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.SydaRenMobile.R
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.api.core.model.UserNetworkActionContext
import com.sydaren.mobile.impl.AccessibilityAnnouncer
import com.sydaren.mobile.ui.base.fragments.BaseFragment
import com.sydaren.mobile.impl.ChangePinCodeState
import com.sydaren.mobile.impl.FragmentPincodeChangeWrapperBinding
import com.sydaren.mobile.impl.Logger
import com.sydaren.mobile.impl.PinCodeScreen
import com.sydaren.mobile.impl.EventTracker
import com.sydaren.mobile.impl.ScreenNames
import com.sydaren.mobile.impl.autoCleared
import com.sydaren.mobile.ui.fragments.pincode.PinCodeCreationFragment
import com.sydaren.mobile.ui.fragments.pincode.PinCodeVerificationFragment
import javax.inject.Inject
import kotlin.jvm.JvmStatic
import kotlin.reflect.KClass
import l.B

class ChangePinCodeWrapperFragment : BaseFragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var actionHandler: EventTracker

    /**
     * Built lazily from the injected factory on first access, so nothing may read it before
     * injection in onCreate.
     */
    private val viewModel: ChangePinCodeModel by viewModels { viewModelFactory }

    var binding: FragmentPincodeChangeWrapperBinding by autoCleared()

    private var listener: Listener? = null

    val titleRes: Int
        get() = R.string.change_pincode_title

    val layoutRes: Int
        get() = R.layout.fragment_pincode_change_wrapper

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException unless the host context implements Listener, so any
        // hosting activity must implement it.
        listener = context as Listener
    }

    override val userNetworkActionContext: UserNetworkActionContext = UserNetworkActionContext.UNKNOWN

    override val snackbarAnchorView: View? get() = view

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes first because the observer registration below is the first read of
        // viewModel, which needs viewModelFactory.
        SydaRenApp.getComponent(context).inject(this)
        super.onCreate(savedInstanceState)

        // With this fragment as lifecycle owner, results are delivered only while it is at least
        // started, and the listener is removed when it is destroyed.
        childFragmentManager.setFragmentResultListener(
            "KEY_RESULT_SUCCESS_PinCodeCreationFragment",
            this,
            CreationResultListener(PinCodeCreationFragment.Companion.ResultPincode::class, this)
        )

        childFragmentManager.setFragmentResultListener(
            "KEY_RESULT_SUCCESS_PinCodeVerificationFragment",
            this,
            VerificationResultListener(PinCodeVerificationFragment.Companion.ResultPincode::class, this)
        )

        // The observer follows the fragment lifecycle, not the view lifecycle, while the Error
        // branch reads binding, which is assigned only in onViewCreated.
        viewModel.events.observe(this) { state ->
            state?.let {
                // consume the state so it is not handled twice
                viewModel.events.value = null
                Logger.tree.d(B.a(40634), state)
                when (state) {
                    is ChangePinCodeState.Navigate -> {
                        showScreen(screen = state.screen)
                    }
                    is ChangePinCodeState.Error -> {
                        AccessibilityAnnouncer.announce(binding.rootLayout, state.message)
                    }
                    is ChangePinCodeState.Success -> listener?.onChangeRequested()
                }
            }
        }

        // Reset runs only on first creation, so after recreation the retained view model keeps its
        // progress.
        if (savedInstanceState == null) {
            viewModel.reset()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(layoutRes, container, false)
    }

    /**
     * Delegates to the public overload, which ignores the saved state.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = onViewCreated(view)

    fun onViewCreated(view: View) {
        // Binds the root_view child rather than the inflated root, and requireNotNull throws
        // IllegalStateException if that view has no data binding.
        binding = requireNotNull(DataBindingUtil.bind(view.findViewById(R.id.root_view))) {
            B.a(40637)
        }
        binding.lifecycleOwner = viewLifecycleOwner
        // Passes the arguments set in newInstance each time the view is created.
        viewModel.setArgs(arguments)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Reports the screen on every resume, including returns from other screens.
        actionHandler.trackScreen(requireActivity(), ScreenNames.Main.pincodeChangeSetup)
    }

    fun showScreen(screen: PinCodeScreen) {
        val transaction = childFragmentManager.beginTransaction()
        when (screen) {
            PinCodeScreen.Creation -> {
                // Creation is added without a back stack entry. Verification replaces it and is
                // pushed to the back stack, so Back pops to creation with the reverse animations.
                transaction.add(
                    R.id.fragment_container_view,
                    PinCodeCreationFragment.newInstance(-1)
                )
            }
            is PinCodeScreen.Verification -> {
                transaction
                    .setCustomAnimations(R.anim.enter_from_right,
                        R.anim.exit_to_left,
                        R.anim.enter_from_left,
                        R.anim.exit_to_right
                    )
                    .replace(
                        R.id.fragment_container_view,
                        PinCodeVerificationFragment.newInstance(-1, screen.pincode, true)
                    )
                    .addToBackStack(PinCodeVerificationFragment.getTag())
            }
        }
        // commit is asynchronous and throws IllegalStateException if called after the state has
        // been saved.
        transaction.commit()
    }

    interface Listener {
        fun onChangeRequested()
    }

    companion object {
        /**
         * @param oldPincode the current pincode, passed to the view model through the fragment arguments.
         */
        @JvmStatic
        fun newInstance(oldPincode: ByteArray): ChangePinCodeWrapperFragment {
            return ChangePinCodeWrapperFragment().apply {
                // The old pincode travels as a ByteArray in the arguments Bundle.
                arguments = bundleOf(B.a(26911) to oldPincode)
            }
        }
    }

    /** Hands the pincode created by the child fragment to the view model. */
    internal class CreationResultListener(
        private val resultClass: KClass<*>,
        private val fragment: ChangePinCodeWrapperFragment
    ) : FragmentResultListener {

        override fun onFragmentResult(requestKey: String, result: Bundle) {
            // The key is the result class's simple name plus a suffix. If nothing is stored under
            // it, getParcelable gives null and the result is ignored.
            result.getParcelable<PinCodeCreationFragment.Companion.ResultPincode>(resultClass.simpleName + strings.aa.b(21386))
                ?.let {
                    fragment.viewModel.onNewPinCode(it.pincode)
                }
        }
    }

    /** Hands the pincode verified by the child fragment to the view model. */
    internal class VerificationResultListener(
        private val resultClass: KClass<*>,
        private val fragment: ChangePinCodeWrapperFragment
    ) : FragmentResultListener {

        override fun onFragmentResult(requestKey: String, result: Bundle) {
            // Built the same way as the creation key; a missing value is ignored, so the view
            // model hears nothing.
            result.getParcelable<PinCodeVerificationFragment.Companion.ResultPincode>(resultClass.simpleName + strings.aa.b(21532))
                ?.let {
                    fragment.viewModel.onPinCodeConfirmed(it.pincode)
                }
        }
    }
}
