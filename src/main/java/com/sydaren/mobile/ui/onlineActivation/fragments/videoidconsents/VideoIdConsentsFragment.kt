/*
 * Shows the consent screen for the REMOTEID feature and connects it to VideoConsentModel. The host
 * activity must implement Listener, which is checked in onAttach. onCreate injects the
 * dependencies, onCreateView binds the layout to the model and a ConsentsClickHandler, and
 * onViewCreated passes the navigation arguments to the model and starts observing its events. A
 * Success event goes to onConsentsAccepted and an Error event goes to showError.
 */
package com.sydaren.mobile.ui.onlineActivation.fragments.videoidconsents

import androidx.databinding.DataBindingUtil
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.api.generated.models.videoid.LTVIDVideoInfoDataResponse
import com.sydaren.mobile.impl.AnalyticsLogger
import com.sydaren.mobile.impl.AnalyticsTracker
import com.sydaren.mobile.impl.ConsentsState
import com.sydaren.mobile.impl.EventObserver
import com.sydaren.mobile.impl.Feature
import com.sydaren.mobile.impl.FeatureFragment
import com.sydaren.mobile.impl.Flow2
import com.sydaren.mobile.impl.FlowNavigator
import com.sydaren.mobile.impl.FlowStep
import com.sydaren.mobile.impl.Keep
import com.sydaren.mobile.impl.KeepClass
import com.sydaren.mobile.impl.VideoIdConsentsBinding
import com.sydaren.mobile.impl.VideoIdEvent

import jcpg.ad

@Keep
@KeepClass
class VideoIdConsentsFragment : FeatureFragment() {

    var rootView: View? = null
    override val feature = Feature.REMOTEID

    val state by navArgs<ConsentsState>()
    lateinit var listener: VideoIdConsentsFragment.Listener

    /**
     * Created lazily through viewModelFactory, so the factory must be injected before viewModel is
     * first read in onCreateView.
     */
    val viewModel: VideoConsentModel by viewModels { viewModelFactory }
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var navigator: AnalyticsTracker

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a context that does not implement Listener throws. The rest of the fragment
        // can then use listener without checks.
        if (context is VideoIdConsentsFragment.Listener) {
            listener = context
        } else {
            throw RuntimeException("$context" + ad.a(20119))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the lateinit factory and tracker are set before
        // onCreateView and onResume read them. Reading them earlier would throw
        // UninitializedPropertyAccessException.
        SydaRenApp.getComponent(context).inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = DataBindingUtil.inflate<VideoIdConsentsBinding>(
            inflater,
            com.SydaRenMobile.R.layout.fragment_video_id_consents,
            container,
            false
        )
        binding.viewModel = viewModel
        // The click handler gets the same model instance and host listener that the binding uses.
        binding.listener = ConsentsClickHandler(viewModel, listener)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the navigation and the flow-step log repeat each time the user
        // returns to this screen.
        FlowNavigator.navigate(navigator, requireActivity(), Flow2.Factory.create())
        AnalyticsLogger.log(navigator, FlowStep.Factory.create())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs each time the view is created. When the arguments carry a video id, the flags are
        // reset from hasConsents and any boxes the user checked earlier are overwritten.
        viewModel.setConsentState(state)
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, even if the
        // fragment itself remains.
        viewModel.events.observe(viewLifecycleOwner, EventObserver { event ->
            handleEvent(event)
        })

        viewModel.logResponseType()
    }

    private fun handleEvent(event: VideoIdEvent) {
        // Event types other than Success and Error are ignored.
        when (event) {
            is VideoIdEvent.Success -> listener.onConsentsAccepted(event.videoId, event.info)
            is VideoIdEvent.Error -> showError(event.error)
            else -> Unit
        }
    }

    /**
     * Must be implemented by the hosting activity. The fragment calls onConsentsAccepted with the
     * id and info from a successful fetch.
     */
    interface Listener {
        fun onConsentsAccepted(videoId: String, info: LTVIDVideoInfoDataResponse)
        fun onCancel()
    }
}
