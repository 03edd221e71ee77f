/*
 * Shows a hint or password entry step whose view model emits confirm and dismiss events, which are
 * passed on to a PasswordView listener. onCreate injects the dependencies, records the screen and
 * collects view-model events while the fragment is at least STARTED. onCreateView inflates the
 * data binding, gives it the view model, the view lifecycle owner and a secure keyboard
 * controller, and stores the root for the base fragment. newInstance is the way to attach an
 * explicit listener.
 */
package com.sydaren.mobile.impl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.R
import com.sydaren.mobile.api.generated.models.LTError
import javax.inject.Inject
import kotlinx.coroutines.launch

@KeepClass
class HintInputFragment: MessageFragment() {

    private var binding: FragmentHintInputBinding? by FragmentBindingFactory.create(this)

    /** Set by newInstance; a fragment recreated from saved state reports to its host activity. */
    private var listener: PasswordView? = null
        get() = field ?: activity as? PasswordView

    // Root view reported to the base fragment; assigned when the view is created
    private var contentView: View? = null

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    internal lateinit var eventTracker: EventTracker

    private val errorHandler: (LTError) -> Unit = { }

    /**
     * viewModels resolves lazily, so viewModelFactory is only read on first access, which must
     * come after injection in onCreate.
     */
    private val viewModel: LazyDependency by viewModels { viewModelFactory }

    override val rootView: View? get() = contentView
    override val messageTarget: CallViewContext get() = CallViewContext.TRANSACTION
    override fun errorCallback() = errorHandler

    /**
     * Calling this before onCreate has injected the factory would touch the lazy view model with
     * viewModelFactory still uninitialized.
     */
    fun resetState() {
        viewModel.reset()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the collector below first reads viewModel, because the factory is a
        // lateinit field filled here.
        SydaRenApp.getComponent(context).inject(this)

        ScreenTracker.track(
            eventTracker,
            requireActivity(),
            ScreenNames.Transaction3f.password
        )

        lifecycleScope.launch {
            // Collection is cancelled when the fragment drops below STARTED and restarts on the
            // next start, so confirm or dismiss events reach the listener only while the fragment
            // is started.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.handleEvents(viewModel) {
                    // The listener lives only in a field, not in the arguments. A fragment
                    // recreated from saved state falls back to its host activity.
                    when (it) {
                        is PasswordStepEvent.Confirmed -> listener?.finishWithPassword(it.value)
                        is PasswordStepEvent.Dismissed -> listener?.cancel()
                    }
                }.collect { }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base result is ignored; the view returned is always this fragment's own binding
        // root.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentHintInputBinding.inflate(inflater, container, false)
        binding?.viewModel = viewModel
        // The view lifecycle owner makes bound observers stop when the view is destroyed, even if
        // the fragment instance survives.
        binding?.lifecycleOwner = viewLifecycleOwner
        // A new keyboard controller is built for each created view and attached to the hint field;
        // binding was assigned just above, so the let block runs.
        binding?.handler = SecureKeyboardController(requireActivity()).apply {
            binding?.let { attachEditTexts(it.hintEdittext) }
        }
        contentView = binding!!.root
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EnabledBindings.setInsetsEnabled(view, true)
    }

    companion object {
        /**
         * The listener stored here takes priority over the host activity in the listener getter.
         */
        fun newInstance(listener: PasswordView) =
            HintInputFragment().also {
                it.arguments = BundleFactory.create()
                it.listener = listener
            }

        private val TAG: String = HintInputFragment::class.java.simpleName
    }
}
