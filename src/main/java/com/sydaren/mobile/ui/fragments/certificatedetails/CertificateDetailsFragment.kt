/*
 * Shows certificate details in a message sheet. onCreate injects dependencies and then observes
 * the view model's state events. Error states go to showError, and received transactions go to
 * showWebTransaction in NOT_AUTHENTICATED mode. Each new view binds the layout to the view model
 * and calls onRetry. Stopping the fragment clears the certificate.
 */
package com.sydaren.mobile.ui.fragments.certificatedetails

import androidx.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.R
import com.sydaren.mobile.impl.CallViewContext
import com.sydaren.mobile.impl.CertificateDetailsBinding
import com.sydaren.mobile.impl.EventObserver
import com.sydaren.mobile.impl.EventTracker
import com.sydaren.mobile.impl.Keep2
import com.sydaren.mobile.impl.RejectionMode
import com.sydaren.mobile.impl.ScreenNames
import com.sydaren.mobile.impl.SheetMessageFragment
import com.sydaren.mobile.impl.trackScreen
import com.sydaren.mobile.impl.autoCleared
import javax.inject.Inject

@Keep2
class CertificateDetailsFragment : SheetMessageFragment() {

    /**
     * The factory is lateinit, so the first access must come after injection in onCreate.
     */
    private val viewModel: CertificateDetailsViewModel by viewModels { viewModelFactory }
    @Inject
    internal lateinit var eventTracker: EventTracker
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory
    private var binding by autoCleared<CertificateDetailsBinding>()

    /**
     * Reads the binding, so it is only usable while a view exists.
     */
    override val rootView: View? get() = binding.detailsContainer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the next line, which is the first access to viewModel.
        SydaRenApp.getComponent(context).inject(this)
        // Uses the fragment rather than the view as owner, so a single observer outlives view
        // recreation.
        viewModel.stateLiveData().observe(this, EventObserver { handleViewState(it) })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_certificate_details, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        // Runs on every view creation, including a return from the back stack, so details load
        // again each time.
        viewModel.onRetry()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        eventTracker.trackScreen(requireActivity(), ScreenNames.Activation.ActivationSteps.certificateDetail)
    }

    override fun onStop() {
        // Clears the certificate on every stop, before the base class stops.
        viewModel.clearCertificate()
        super.onStop()
    }

    override val messageTarget = CallViewContext.ACTIVATED
    private fun handleViewState(state: CertificateDetailsState) {
        // Any other state is ignored.
        when (state) {
            is CertificateDetailsState.Error -> showError(state.ltError, false)
            is CertificateDetailsState.ReceivedTransaction -> showWebTransaction(state.webTransaction, RejectionMode.NOT_AUTHENTICATED, viewModel)
            else -> { }
        }
    }
}
