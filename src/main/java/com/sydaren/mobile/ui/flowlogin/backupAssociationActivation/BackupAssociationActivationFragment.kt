/*
 * Shows a Compose backup screen driven by BackupViewModel as one step of the login flow.
 * Dependencies come from the host activity's login component in onCreate, and the view model is
 * built lazily from the injected factory. After the view is created, the view model's state flow
 * is collected while the view is started; its events either navigate to the summary step, built
 * from the navigation arguments, or show an error. Each resume reports the backupMandatory screen
 * to the event tracker.
 */
package com.sydaren.mobile.ui.flowlogin.backupAssociationActivation

import com.sydaren.mobile.ui.base.fragments.LoginFlowBaseFragment.BackStyle as NavigationAction

import com.sydaren.mobile.impl.CallViewContext

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.sydaren.mobile.FragmentActions
import com.sydaren.mobile.impl.ActivationArgs
import com.sydaren.mobile.impl.AppSurface
import com.sydaren.mobile.impl.BackupScreen
import com.sydaren.mobile.impl.BackupViewModel
import com.sydaren.mobile.ui.base.fragments.LoginFlowBaseFragment as BaseFragment
import com.sydaren.mobile.impl.EventTracker
import com.sydaren.mobile.impl.KeepScreen
import com.sydaren.mobile.impl.ScreenNames
import com.sydaren.mobile.impl.ScreenTracker
import com.sydaren.mobile.impl.UiEvent
import com.sydaren.mobile.impl.withEventHandler
import com.sydaren.mobile.ui.flowlogin.LoginFlowActivity
import kotlinx.coroutines.launch
import javax.inject.Inject

@KeepScreen
class BackupAssociationActivationFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Gives the base fragment the same injected factory that builds viewModel, so it must not be
     * read before injection in onCreate.
     */
    override fun createViewModelFactory() = viewModelFactory

    @Inject
    lateinit var eventTracker: EventTracker

    var contentView: View? = null

    /**
     * The delegate is lazy, so the factory lambda runs only on first access, which comes after
     * onCreate has injected it.
     */
    private val viewModel: BackupViewModel by viewModels { viewModelFactory }

    private val args: ActivationArgs by navArgs()

    override val backStyle = NavigationAction.FINISH

    override val networkActionContext: CallViewContext
        get() = CallViewContext.ACTIVATED

    override fun onCreate(savedInstanceState: Bundle?) {
        // The cast throws if the fragment is hosted by any activity other than LoginFlowActivity.
        val loginFlowActivity = activity as LoginFlowActivity
        // Injection runs before super.onCreate so the lateinit fields are set before any
        // base-class code reads them; reading them earlier throws.
        loginFlowActivity.loginDaggerComponent.injectBackupAssociationActivation(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so it is not kept
            // alive after the view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppSurface {
                    BackupScreen(viewModel = viewModel)
                }
            }
        }

    override fun onResume() {
        super.onResume()
        ScreenTracker.trackScreen(
            eventTracker,
            requireActivity(),
            ScreenNames.Activation.ActivationSteps.backupMandatory,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleScope.launch {
            // Collection starts each time the view reaches STARTED and is cancelled when it drops
            // below, so no events are handled while the view is stopped.
            viewLifecycleOwner.repeatOnLifecycle(androidx.lifecycle.Lifecycle.State.STARTED) {
                // The empty collect only makes the cold flow run.
                viewModel.stateFlow.withEventHandler(viewModel) { handleEvent(it) }.collect { }
            }
        }
    }

    /**
     * Any other event type is ignored.
     */
    private fun handleEvent(event: UiEvent) {
        when (event) {
            is UiEvent.Navigate -> navigateToResult()
            is UiEvent.Error -> presentErrorMessage(event.error)
            else -> Unit
        }
    }

    private fun navigateToResult() {
        val action =
            FragmentActions.createSummaryOnlineActivationAction(
                email = args.deviceId,
                name = args.flowType,
                nationality = args.backupCode,
                ssn = args.sessionId,
                familyName = args.userId,
            )
        findNavController().navigate(action)
    }
}
