/*
 * Shows the delayed-association step of the login flow as a Compose screen. When the navigation
 * args carry persisted data, it starts collecting the screen view model's state and then hands
 * that data to the view model. Errors from the state produce haptic feedback and a message. A
 * Proceed event tries to finish activation through the activity-scoped flow view model, which
 * leaves the flow on success.
 */
package com.sydaren.mobile.ui.flowlogin.associationdelay

import com.sydaren.mobile.ui.base.fragments.LoginFlowBaseFragment.BackStyle as NavigationAction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import com.sydaren.mobile.R
import com.sydaren.mobile.impl.ActivationViewModel
import com.sydaren.mobile.impl.AssociationDelayedArgs as AssociationDelayArgs
import com.sydaren.mobile.impl.AssociationDelayEvent
import com.sydaren.mobile.impl.AssociationDelayScreen
import com.sydaren.mobile.ui.base.fragments.LoginFlowBaseFragment
import com.sydaren.mobile.impl.CallViewContext
import com.sydaren.mobile.impl.EventTracker
import com.sydaren.mobile.impl.Keep2
import com.sydaren.mobile.impl.AppTheme as SydaRenTheme
import com.sydaren.mobile.impl.ScreenNames
import com.sydaren.mobile.impl.ScreenTracker
import com.sydaren.mobile.impl.handleErrors
import com.sydaren.mobile.impl.handleEvents
import com.sydaren.mobile.impl.performDoubleHaptic
import com.sydaren.mobile.ui.flowlogin.LoginFlowActivity
import javax.inject.Inject
import kotlinx.coroutines.launch

@Keep2
class AssociationDelayFragment : LoginFlowBaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private var rootView: View? = null
    @Inject
    lateinit var eventTracker: EventTracker

    /**
     * Fixed back style, returned unchanged by backStyle, so back from this screen always uses
     * FINISH.
     */
    private val activationState = NavigationAction.FINISH

    /**
     * Screen-scoped view model, a different class from flowViewModel's. It is built lazily from
     * the injected factory, so it must not be read before onCreate has injected that factory.
     */
    private val viewModel: ActivationViewModel by viewModels { createViewModelFactory() }

    private val args: AssociationDelayArgs by navArgs()

    /**
     * The login flow's activity view model: it stores the activation as complete (and drops the
     * delayed data) where the main screen reads it, and its reset leaves the flow for the main screen.
     */
    private val flowViewModel: com.sydaren.mobile.ui.flowlogin.ActivationViewModel by activityViewModels { viewModelFactory }

    fun getContentView(): View? {
        return rootView
    }

    override val backStyle: NavigationAction get() {
        return activationState
    }

    override fun createViewModelFactory(): ViewModelProvider.Factory {
        return viewModelFactory
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        (activity as LoginFlowActivity).loginDaggerComponent.injectAssociationDelay(this)
        // Injection runs first so the lateinit factory and tracker are set before any code can
        // read them; reading them earlier throws UninitializedPropertyAccessException.
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val composeView = ComposeView(requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle, so it is disposed when the
            // view is destroyed even if the fragment itself stays.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                SydaRenTheme {
                    AssociationDelayScreen(viewModel = viewModel)
                }
            }
        }

        return composeView
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen records the page view again.
        ScreenTracker.trackScreen(eventTracker, requireActivity(), ScreenNames.Activation.ActivationSteps.delayedPage)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // With no persisted data the screen gets no state collection and no load call.
        args.persistedData?.let { activationParams ->
            lifecycleScope.launch {
                // Collection restarts each time the view lifecycle reaches CREATED and is
                // cancelled when the view is destroyed, so it never outlives the view.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    viewModel.uiState
                        .handleErrors(viewModel) { errorEvent ->
                            requireView().performDoubleHaptic()
                            // Feedback is given before the message, and it needs a live view
                            // because requireView throws otherwise.
                            presentErrorMessage(errorEvent.error)
                        }
                        .handleEvents(viewModel) { event ->
                            when (event) {
                                is AssociationDelayEvent.Proceed ->
                                    if (flowViewModel.checkAndActivate(true)) {
                                        // Runs only when activation with true succeeds.
                                        flowViewModel.resetState()
                                    } else {
                                        // A failed activation keeps the user here with a generic
                                        // message and no reset.
                                        showErrorMessage(getString(R.string.unexpected_error))
                                    }
                            }
                        }
                        // Errors and events are handled by the operators above
                        .collect { }
                }
            }
            // Called after the collector is launched, so state produced by this load has a
            // subscriber.
            viewModel.onPersistedDataLoaded(activationParams)
        }
    }

    /**
     * Network calls from this screen use the ACTIVATED context.
     */
    override val networkActionContext: CallViewContext get() = CallViewContext.ACTIVATED
}
