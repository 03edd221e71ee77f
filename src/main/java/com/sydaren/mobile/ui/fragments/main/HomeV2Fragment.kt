/*
 * Hosts the home screen of the main menu: the base toolbar fragment gets its layout and selected
 * menu item from the overrides here, while this class wires up dependencies and its link to the
 * host. onAttach keeps the host as HomeV2Callbacks, onCreate injects the event tracker and view
 * model factory, and onResume reports the home screen. Passcode errors reported to this screen are
 * passed on to the host through those callbacks.
 */
package com.sydaren.mobile.ui.fragments.main

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.SydaRenMobile.R
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.api.core.model.UserNetworkActionContext
import com.sydaren.mobile.error.exceptions.PasscodeCodeException
import com.sydaren.mobile.impl.ActivityListener
import com.sydaren.mobile.impl.Bundles
import com.sydaren.mobile.impl.EventTracker
import com.sydaren.mobile.impl.ScreenContract
import com.sydaren.mobile.impl.ScreenNames
import com.sydaren.mobile.impl.ScreenTracker
import com.sydaren.mobile.mvvm.TransactionBadgeViewModel
import com.sydaren.mobile.ui.base.fragments.BaseMenuToolbarFragment
import javax.inject.Inject

class HomeV2Fragment : BaseMenuToolbarFragment(), ScreenContract {

    // region Companion
    companion object {
        val TAG: String = HomeV2Fragment::class.java.simpleName

        /**
         * Use this factory method to create a new instance of this fragment.
         *
         * @return A new instance of fragment [HomeV2Fragment].
         */
        @JvmStatic
        fun newInstance(): HomeV2Fragment = HomeV2Fragment().apply {
            // Gives the fragment an arguments bundle from Bundles.create; an instance built with
            // the bare constructor has none.
            arguments = Bundles.create()
        }
    }

    // endregion


    // region Properties

    override fun getLayoutId(): Int = R.layout.fragment_home_v2
    override fun currentMenuItem(): Int = R.id.id_home

    @Inject
    lateinit var presenter: EventTracker

    /**
     * Must be injected before transactionBadgeViewModel is first read, because the viewModels
     * delegate asks this factory for the view model on first access.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var callbacks: HomeV2Callbacks

    // endregion


    // region ScreenContract

    override val userNetworkActionContext: UserNetworkActionContext = UserNetworkActionContext.UNKNOWN

    /**
     * Follows the fragment's root view, so it is null before the view is created and after it is
     * destroyed.
     */
    override val snackbarAnchorView: View? get() = view

    // endregion


    // region ViewModel

    override val transactionBadgeViewModel: TransactionBadgeViewModel by viewModels { viewModelFactory }

    override fun onPasscodeError(t: PasscodeCodeException) {

        // Needs callbacks to have been assigned in onAttach; if the host does not implement
        // HomeV2Callbacks, the lateinit property was never set and this access throws.
        callbacks.onPasscodeError(t)
    }

    // endregion


    // region Lifecycle

    override fun onAttach(context: Context) {

        super.onAttach(context)

        // Only a host that implements HomeV2Callbacks is kept; any other host is ignored without
        // error.
        if (context is HomeV2Callbacks) {

            callbacks = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Injection comes right after super.onCreate, so presenter and viewModelFactory are set
        // before onResume or the view model delegate use them.
        super.onCreate(savedInstanceState)

        // Inject dependencies
        SydaRenApp.getComponent(requireContext()).inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {

        super.onResume()

        // Runs on every resume, so coming back to this screen reports it again.
        ScreenTracker.track(presenter, requireActivity(), ScreenNames.Main.home)
    }

    // endregion


    // region Callbacks

    interface HomeV2Callbacks : ActivityListener

    // endregion
}
