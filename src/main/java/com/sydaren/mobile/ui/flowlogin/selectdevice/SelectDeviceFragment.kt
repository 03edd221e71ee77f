/*
 * Lets the user pick a second-factor device during login. Dependencies come from the login
 * activity's Dagger component, and SelectDeviceViewModel backs the data-binding layout, the device
 * list and two Compose slots that show loading state. Once the view exists, the fragment passes
 * its navigation args to the view model, collects the view model's state flow to show errors and
 * handle events, then asks it to check for a backup secret. A navigate event becomes a
 * second-factor navigation action, and a backup-secret event opens a dialog that can select
 * backup-secret auth.
 */
package com.sydaren.mobile.ui.flowlogin.selectdevice

import androidx.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.sydaren.mobile.R
import com.sydaren.mobile.api.core.model.TransactionAssociation
import com.sydaren.mobile.api.generated.models.LTEnumAuthType
import com.sydaren.mobile.impl.AbstractSelectDeviceBinding
import com.sydaren.mobile.impl.AuthMethodMapper
import com.sydaren.mobile.ui.base.fragments.LoginFlowBaseFragment
import com.sydaren.mobile.ui.base.fragments.LoginFlowBaseFragment.BackStyle as NavigationAction
import com.sydaren.mobile.impl.CallViewContext
import com.sydaren.mobile.impl.LoadingOverlay
import com.sydaren.mobile.impl.DeviceListAdapter
import com.sydaren.mobile.impl.ErrorDialog
import com.sydaren.mobile.impl.EventTracker
import com.sydaren.mobile.impl.Keep2
import com.sydaren.mobile.impl.LoginFlowState
import com.sydaren.mobile.impl.ScreenNames
import com.sydaren.mobile.impl.ScreenTracker
import com.sydaren.mobile.impl.SelectDeviceArgs
import com.sydaren.mobile.impl.TopAppBarLoadingIndicator
import com.sydaren.mobile.impl.fragmentLifecycle
import com.sydaren.mobile.impl.handleErrors
import com.sydaren.mobile.impl.handleEvents
import com.sydaren.mobile.ui.flowlogin.LoginFlowActivity
import javax.inject.Inject
import kotlinx.coroutines.launch

@Keep2
class SelectDeviceFragment : LoginFlowBaseFragment() {

    @JvmField
    var rootView: View? = null

    @Inject
    lateinit var eventTracker: EventTracker

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Provides the device list for setDeviceList and the userId passed to both second-factor
     * navigation actions.
     */
    private val navArgs by navArgs<SelectDeviceArgs>()
    private val screenType = CallViewContext.SELECT_DEVICE
    private val navigationAction = NavigationAction.BACK

    private var viewBinding: AbstractSelectDeviceBinding by fragmentLifecycle()
    /**
     * The factory lambda runs only on first access to viewModel, which here is in onCreateView,
     * after onCreate has injected viewModelFactory.
     */
    private val viewModel: SelectDeviceViewModel by viewModels(
        factoryProducer = { createViewModelFactory() },
    )

    /**
     * Turns view model events into UI actions: a navigate event builds navigation args from the
     * target state, and a backup-secret event opens the backup dialog.
     */
    private fun handleEvent(event: SelectDeviceEvent) {
        when (event) {
            is SelectDeviceEvent.NavigateEvent -> {
                val newState = event.direction
                // Only BLE and default states navigate; every other direction is ignored here.
                val args = when (newState) {
                    is LoginFlowState.BleState -> SelectDeviceNavigationActions.createSecondFactorBle(
                        newState.type,
                        navArgs.userId,
                        null,
                        TransactionAssociation.create(newState.internalUserId, newState.transactionPayload)
                    )
                    is LoginFlowState.BiometryState -> return
                    is LoginFlowState.DefaultState -> SelectDeviceNavigationActions.createSecondFactor(
                        newState.type,
                        navArgs.userId,
                        null,
                        TransactionAssociation.create(newState.internalUserId, newState.transactionPayload)
                    )
                    is LoginFlowState.PincodeState -> return
                    else -> return
                }
                // Only reached for BleState or DefaultState; each action carries the state's auth
                // type, the userId from navArgs and a TransactionAssociation built from the
                // state's internal user id and payload.
                findNavController().navigate(args)
            }
            is SelectDeviceEvent.BackupSecretEvent -> {
                showBackupDialog()
            }
        }
    }

    fun provideRootView(): View? {
        return rootView
    }

    /**
     * Always BACK for this screen.
     */
    override val backStyle: NavigationAction get() {
        return navigationAction
    }

    override fun createViewModelFactory(): ViewModelProvider.Factory {
        return viewModelFactory
    }

    /**
     * Injection happens before super.onCreate, so eventTracker and viewModelFactory are set before
     * any later lifecycle step reads them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (activity as LoginFlowActivity).loginDaggerComponent.injectSelectDevice(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_select_device, container, false)
        // Lets bindings in the layout follow the view's lifecycle rather than the fragment's.
        viewBinding.lifecycleOwner = viewLifecycleOwner

        // Both Compose slots read isLoading from the same state flow, so the top bar indicator and
        // the full-size overlay appear and disappear together.
        viewBinding.headerCompose.setContent { TopAppBarLoadingIndicator(Modifier, viewModel.state.collectAsStateWithLifecycle().value.isLoading) }
        viewBinding.footerCompose.setContent {
            val state by viewModel.state.collectAsStateWithLifecycle()

            LoadingOverlay(Modifier.fillMaxSize(), isLoading = state.isLoading)
        }

        // The same view model instance serves as the layout's listener and is passed to the list
        // adapter.
        viewBinding.listener = viewModel
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        viewBinding.recyclerView.adapter = DeviceListAdapter(
            viewModel
        )
        return viewBinding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen from the back stack is tracked again.
        ScreenTracker.trackScreen(
            eventTracker,
            requireActivity(),
            ScreenNames.Activation.ActivationSteps.selectOtpMethod
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The device list is set before state collection begins below.
        viewModel.setDeviceList(navArgs)

        lifecycleScope.launch {
            // Collection restarts whenever the view lifecycle reaches CREATED and is cancelled
            // when it falls below it. The empty collect is the terminal call that keeps the chain
            // running, and the error and event handling happen in the calls above it.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.state
                    .handleErrors(viewModel) { presentErrorMessage(it.error) }
                    .handleEvents(viewModel) { handleEvent(it) }
                    .collect {}
            }
        }

        // Runs after the collector is launched, and a BackupSecretEvent it produces reaches
        // showBackupDialog through handleEvent.
        viewModel.checkBackupSecret()
    }

    /**
     * Always SELECT_DEVICE for this screen.
     */
    override val networkActionContext: CallViewContext get() {
        return screenType
    }

    private fun showBackupDialog() {
        ErrorDialog.Builder.newBuilder()
            .setContext(requireActivity())
            .setTitle(getString(R.string.backup_secret_title))
            .setMessage(getString(R.string.backup_secret_message))
            .setNegativeText(getString(R.string.backup_secret_negative))
            .setPositiveText(getString(R.string.backup_secret_positive))
            .setPositiveListener {
                // The positive button maps BACKUP_SECRET through AuthMethodMapper and hands the
                // result to onDeviceSelected, which is the view model's device-selection entry
                // point.
                viewModel.onDeviceSelected(
                    AuthMethodMapper.map(
                        LTEnumAuthType.BACKUP_SECRET
                    )
                )
            }
            .build()
    }
}
