package com.sydaren.mobile.ui.fragments.certificatedetails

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
import com.sydaren.mobile.impl.ActivityNavigator
import com.sydaren.mobile.impl.Inject
import com.sydaren.mobile.impl.NavController
import com.sydaren.mobile.impl.NavDestination
import com.sydaren.mobile.impl.NavigationDirections
import com.sydaren.mobile.impl.NavigationUtils
import com.sydaren.mobile.impl.TransactionsFragmentContract
import com.sydaren.mobile.mvvm.TransactionBadgeViewModel
import com.sydaren.mobile.ui.base.fragments.BaseMenuToolbarFragment

import l.B

class CertificateDetailsWrapperFragment : BaseMenuToolbarFragment(), TransactionsFragmentContract {

    @Inject
    lateinit var sessionManager: NavController

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private var listener: ActivityListener? = null

    override fun getMenuItemId(): Int {
        return R.id.id_my_certificate
    }

    private val badgeViewViewModel: TransactionBadgeViewModel by viewModels { viewModelFactory }

    override fun getTransactionBadgeViewModel(): TransactionBadgeViewModel {
        return badgeViewViewModel
    }

    override fun onPasscodeError(e: PasscodeCodeException) {
        // Forwarded to the host. The listener is set in onAttach, so the call is ignored if made
        // before attach.
        listener?.onPasscodeError(e)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        when (context) {
            is ActivityListener -> {
                listener = context
            }
            else -> {
                // The host activity must implement ActivityListener. Any other host fails at
                // attach, with the host's description in the message.
                throw RuntimeException(context.toString() + B.a(108))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lateinit fields are filled here, after onAttach. They must not be read earlier.
        // badgeViewViewModel is created lazily, so the factory is first used after injection.
        SydaRenApp.getComponent(requireContext()).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen repeats both navigation calls.
        ActivityNavigator.navigate(sessionManager, requireActivity(), NavigationDirections.NavigationDirectionsBuilder.create())
        NavigationUtils.navigate(sessionManager, NavDestination.NavDestinationType.certificateDetails())
    }

    override fun onInitView(view : View) {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_certificate_details_wrapper
    }

    override fun getActionContext(): UserNetworkActionContext {
        return UserNetworkActionContext.UNKNOWN
    }

    companion object {
        val TAG = CertificateDetailsWrapperFragment::class.java.simpleName
    }
}
