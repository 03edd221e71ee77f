/*
 * Hosts the deactivation screen: binds its layout to DeactivationViewModel and passes events from
 * that model and from PasscodeMigrationViewModel on to the host activity. onAttach must inject
 * dependencies and capture the activity as Callbacks and PasscodeErrorListener before onCreate
 * registers observers. The viewModels delegates create their models lazily with the injected
 * factory, which is why injection has to come first. On a first creation, onViewCreated loads the
 * instance id, requests deactivation data and starts the migration. The button starts
 * deactivation, and onResume reports the screen to analytics each time it is shown.
 */
package com.sydaren.mobile.ui.fragments.deactivation

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.SydaRenMobile.R
import com.sydaren.mobile.exceptions.LocalizedError
import com.sydaren.mobile.exceptions.PasscodeCodeException
import com.sydaren.mobile.impl.AnalyticsEvent
import com.sydaren.mobile.impl.AnalyticsLogger
import com.sydaren.mobile.impl.AnalyticsTracker
import com.sydaren.mobile.impl.AuthPromptHelper
import com.sydaren.mobile.impl.AuthPromptOptions
import com.sydaren.mobile.impl.AutoClearedValues
import com.sydaren.mobile.impl.DeactivationBinding
import com.sydaren.mobile.impl.ErrorEvent
import com.sydaren.mobile.impl.LoadingFinishedEvent
import com.sydaren.mobile.impl.LoadingStartedEvent
import com.sydaren.mobile.impl.MessageHelper
import com.sydaren.mobile.impl.MigrationEvent.ConfirmMigrationEvent
import com.sydaren.mobile.impl.MigrationEvent.ErrorMigrationEvent
import com.sydaren.mobile.impl.MigrationEvent.MessageMigrationEvent
import com.sydaren.mobile.impl.MigrationEvent.NavigateMigrationEvent
import com.sydaren.mobile.impl.MigrationEvent.OtherMigrationEvent
import com.sydaren.mobile.impl.PasscodeErrorListener
import com.sydaren.mobile.impl.PasscodeMigrationViewModel
import com.sydaren.mobile.impl.SuccessEvent
import com.sydaren.mobile.impl.ToolbarScreen
import com.sydaren.mobile.ui.base.fragments.BaseMenuToolbarFragment
import com.sydaren.mobile.ui.start.MainActivity
import com.sydaren.securekeyboard.SecureKeyboardView
import javax.inject.Inject

/**
 * Fragment displaying the deactivation screen.
 */
class DeactivationFragment : BaseMenuToolbarFragment() , ToolbarScreen {

    override fun getMenuId(): Int = R.id.id_security
    override fun getLayoutId(): Int = R.layout.fragment_deactivation

    private lateinit var callbacks: Callbacks

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var securityHolder: AnalyticsTracker
    /**
     * Created lazily on first access, in onCreate, with the factory injected in onAttach; reading
     * it before injection would fail on the uninitialized lateinit factory.
     */
    private val deactivationViewModel: DeactivationViewModel by viewModels { viewModelFactory }
    private val migrationViewModel: PasscodeMigrationViewModel by viewModels { viewModelFactory }
    /**
     * Assigned in bindViews and later read by the migration observer to show messages, so those
     * messages need a bound view.
     */
    private var binding: DeactivationBinding by AutoClearedValues.autoCleared(this)
    private lateinit var errorListener: PasscodeErrorListener

    override fun bindViews(view: View) {
        // DataBindingUtil.bind returns null when the root view is not a data-binding layout, and
        // the !! turns that into a NullPointerException.
        binding = DataBindingUtil.bind<DeactivationBinding>(view.findViewById(R.id.deactivation_fragment_root_view))!!
        binding.apply {
            this.lifecycleOwner = viewLifecycleOwner
            // The layout reads deactivationViewModel, and lifecycleOwner lets its LiveData
            // bindings update with the view's lifecycle.
            this.viewModel = deactivationViewModel
            this.button.setOnClickListener {
                // The fragment itself is passed to the model, and the secure keyboard is hidden
                // after each tap.
                deactivationViewModel.startDeactivation(this@DeactivationFragment)
                SecureKeyboardView.hide(requireActivity())
            }
        }
    }

    override fun onPasscodeError(exception: PasscodeCodeException) {
        // Passcode errors are forwarded unchanged to the host activity.
        errorListener.onPasscodeError(exception)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as MainActivity).activityComponent?.inject(this)
        // Both casts throw ClassCastException unless the host activity implements Callbacks and
        // PasscodeErrorListener, as well as being a MainActivity.
        callbacks = context as Callbacks
        errorListener = context as PasscodeErrorListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observers use the fragment's own lifecycle, not viewLifecycleOwner, and are
        // registered once per fragment instance.
        deactivationViewModel.deactivationEvents.observe(this, Observer {
            when (it) {
                is SuccessEvent -> callbacks.onError(it.error)
                is ErrorEvent -> errorListener.onPasscodeError(it.exception)
                is LoadingStartedEvent -> callbacks.onLoadingChanged(false)
                is LoadingFinishedEvent -> callbacks.onLoadingChanged(true)
            }
        })
        // Every emission clears deactivationReady, whatever the pending transaction value is.
        deactivationViewModel.pendingTransaction.observe(this, Observer {
            deactivationViewModel.deactivationReady.set(false)
        })
        migrationViewModel.migrationEvents.observe(this, Observer {
            // When a ConfirmMigrationEvent has confirmed set to false, nothing runs; a confirmed
            // one calls runMigration with an empty completion block, and OtherMigrationEvent is
            // ignored.
            when (it) {
                is ErrorMigrationEvent -> errorListener.onPasscodeError(it.exception)
                is MessageMigrationEvent -> MessageHelper.showMessage(binding.view, it.message)
                is NavigateMigrationEvent -> navigator().navigate(it.destination)
                is ConfirmMigrationEvent -> if(it.confirmed) runMigration(migrationViewModel) {}
                is OtherMigrationEvent -> {}
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so each return to the screen is tracked and logged again
        // through securityHolder.
        AuthPromptHelper.trackScreen(securityHolder, requireActivity(), AuthPromptOptions.deactivation())
        AnalyticsLogger.log(securityHolder, AnalyticsEvent.deactivationViewed())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // savedInstanceState is non-null when the fragment is recreated from saved state, so
        // loading and migration start only on a first creation.
        if (savedInstanceState == null) {
            deactivationViewModel.run {
                loadInstanceIdFromRealm()
                requestDeactivationData()
            }
            migrationViewModel.startMigration()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Callbacks implemented by the host activity.
     */
    interface Callbacks {

        /**
         * Callback to communicate when loading indicator visibility changes.
         *
         * @param visible Visibility of loading indicator. True when visible, false when not visible.
         */
        fun onLoadingChanged(visible: Boolean)

        /**
         * Callback to communicate an error to show.
         */
        fun onError(error: LocalizedError)

    }

    companion object {}
}
