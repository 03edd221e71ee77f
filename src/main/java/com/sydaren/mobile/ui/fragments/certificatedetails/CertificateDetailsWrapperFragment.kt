/*
 * Hosts the certificate details screen inside the menu toolbar base fragment, marking the
 * certificate menu item as current. The host activity must implement ActivityListener, which
 * receives passcode errors. Injection in onCreate supplies the tracker and the view model factory;
 * the badge view model is created lazily from that factory, so it must not be read before
 * onCreate. Each resume records a screen view.
 */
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
import com.sydaren.mobile.impl.EventTracker
import javax.inject.Inject
import com.sydaren.mobile.impl.ScreenContract
import com.sydaren.mobile.impl.ScreenNames
import com.sydaren.mobile.impl.ScreenTracker
import com.sydaren.mobile.mvvm.TransactionBadgeViewModel
import com.sydaren.mobile.ui.base.fragments.BaseMenuToolbarFragment

import l.B

class CertificateDetailsWrapperFragment : BaseMenuToolbarFragment(), ScreenContract {

    @Inject
    lateinit var sessionManager: EventTracker

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private var listener: ActivityListener? = null

    override fun currentMenuItem(): Int {
        return R.id.id_my_certificate
    }

    /**
     * The factory lambda runs on first access, which reads the lateinit viewModelFactory and so
     * needs the injection done in onCreate.
     */
    private val badgeViewViewModel: TransactionBadgeViewModel by viewModels { viewModelFactory }

    override val transactionBadgeViewModel: TransactionBadgeViewModel
        get() = badgeViewViewModel

    /**
     * The safe call drops the error when no listener is set yet.
     */
    override fun onPasscodeError(e: PasscodeCodeException) {
        listener?.onPasscodeError(e)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a host that is not an ActivityListener throws at once, so the listener can
        // be relied on after attach.
        when (context) {
            is ActivityListener -> {
                listener = context
            }
            else -> {
                throw RuntimeException(context.toString() + B.a(108))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills sessionManager and viewModelFactory. The tracking in onResume and the badge view
        // model both depend on this having run.
        SydaRenApp.getComponent(requireContext()).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen records the screen view again.
        ScreenTracker.track(sessionManager, requireActivity(), ScreenNames.Activation.ActivationSteps.certificateDetail)
    }

    override fun onViewCreated(view : View) {
        super.onViewCreated(view)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_certificate_details_wrapper
    }

    /**
     * This screen reports no specific network action context.
     */
    override val userNetworkActionContext: UserNetworkActionContext
        get() = UserNetworkActionContext.UNKNOWN

    /**
     * With no anchor view given, snackbars are not pinned to a view here.
     */
    override val snackbarAnchorView: View?
        get() = null

    companion object {
        /**
         * The class's simple name, available as a tag for this fragment.
         */
        val TAG = CertificateDetailsWrapperFragment::class.java.simpleName
    }
}
