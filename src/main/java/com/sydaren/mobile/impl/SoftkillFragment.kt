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
import com.sydaren.mobile.Resources2
import com.sydaren.mobile.api.generated.models.LTError
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Lets the user enter a hint through the secure keyboard and forwards
 * the view model's [QuestionHint] events to the [HintView] that hosts it.
 */
class SoftkillFragment : MessageFragment() {

    companion object {
        val TAG: String = SoftkillFragment::class.java.simpleName

        fun newInstance(listener: HintView): SoftkillFragment {
            val fragment = SoftkillFragment()
            val b = BundleFactory.create()
            fragment.arguments = b
            // The listener lives only in this field, not in the arguments, so a fragment recreated
            // by the system starts without one and reports to its host activity (see listener).
            fragment.listener = listener
            return fragment
        }
    }

    @Inject
    lateinit var eventTracker: EventTracker

    private var binding: SoftkillFragmentBinding? by BindingDelegateFactory.create(this)
    private var listener: HintView? = null
        get() = field ?: activity as? HintView
    private var contentRoot: View? = null

    /** UI context of this transaction. */
    override val messageTarget: CallViewContext get() = CallViewContext.TRANSACTION

    /**
     * The factory is read on first access, which must come after injection in onCreate.
     */
    private val viewModel: QuestionHintViewModel by viewModels {
        viewModelFactory
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override val rootView: View? get() = contentRoot

    override fun errorCallback(): (LTError) -> Unit = this::handleError

    fun triggerAction() {
        viewModel.performAction()
    }

    private fun handleError(error: LTError) {
        // Errors are ignored on this screen
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (SydaRenApp.getComponent(context)).inject(this)

        // The screen is tracked even when the activity is then closed below.
        ScreenTracker.track(eventTracker, requireActivity(), ScreenNames.Transaction3f.hint)

        // Without a listener (a host that is no HintView), events would have nowhere to go, so
        // the host activity is closed instead.
        if (listener == null) {
            requireActivity().finish()
            return
        }

        // Launched once per instance; repeatOnLifecycle cancels collection when the fragment stops
        // and restarts it on each start.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Collect events
                viewModel.state.handleEvents(viewModel) { events ->
                    when (events) {
                        is QuestionHint.NoHint -> listener?.cancel()
                        is QuestionHint.EmptyHint -> listener?.reject()
                        is QuestionHint.UserSetHint -> listener?.finishWithHint(events.hint)
                    }
                }.collect()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding =
            SoftkillFragmentBinding.inflate(inflater, container, false)
        binding?.viewModel = viewModel
        // Tying bindings to the view lifecycle stops their observers when the view is destroyed,
        // even if the fragment lives on.
        binding?.lifecycleOwner = viewLifecycleOwner

        binding?.apply {
            // Handle SecureKeyboard
            val secureInputManager =
                SecureKeyboardController(requireActivity())
            secureInputManager.attachEditTexts(hintEdittext)
            keyboardController = secureInputManager
        }

        return binding!!.root


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EnabledBindings.setEnabled(view, true)
    }
}
