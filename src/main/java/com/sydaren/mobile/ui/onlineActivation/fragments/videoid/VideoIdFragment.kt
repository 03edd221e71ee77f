/*
 * Shows a data-bound screen whose HTML text is driven by a view model and relays that view model's
 * events to the host activity. The host must implement VideoIdListener, which onAttach enforces.
 * onCreate injects the factory and tracker before anything reads them. Events observed from
 * onViewCreated either show a message or pass received video info up to the host. onResume records
 * navigation and an analytics step on every return to the foreground.
 */
package com.sydaren.mobile.ui.onlineActivation.fragments.videoid

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.SydaRenMobile.R
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.api.generated.models.videoid.LTVIDVideoInfoDataResponse
import com.sydaren.mobile.impl.AnalyticsLogger
import com.sydaren.mobile.impl.AnalyticsTracker
import com.sydaren.mobile.impl.EventObserver
import com.sydaren.mobile.impl.Feature
import com.sydaren.mobile.impl.FeatureFragment
import com.sydaren.mobile.impl.Flow2
import com.sydaren.mobile.impl.FlowNavigator
import com.sydaren.mobile.impl.FlowStep
import com.sydaren.mobile.impl.FragmentVideoIdBinding
import com.sydaren.mobile.impl.HtmlTextAdapter
import com.sydaren.mobile.impl.VideoIdEvent
import com.sydaren.mobile.impl.hvd
import com.sydaren.mobile.impl.jrd
import jcpg.ad

@hvd
@jrd
class VideoIdFragment : FeatureFragment() {
    /**
     * Callbacks the hosting activity must provide; the fragment keeps the host as its listener and
     * hands it to the binding handler.
     */
    interface VideoIdListener {
        fun onCancel2()
        fun onVideoInfoReceived(videoId: String, response: LTVIDVideoInfoDataResponse)
    }

    private lateinit var listener: VideoIdListener
    lateinit var flowViewModel: AnalyticsTracker

    lateinit var factory: ViewModelProvider.Factory
    var rootView: View? = null

    /**
     * Created lazily on first access, so factory must already be injected by then, which onCreate
     * ensures before any view is built.
     */
    private val viewModel: VideoIdViewModel by viewModels { factory }

    override val feature: Feature = Feature.REMOTEID

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is VideoIdListener) {
            listener = context
        } else {
            // A host that does not implement the listener makes attachment fail immediately rather
            // than failing later on the first callback.
            throw RuntimeException(context.toString() + ad.a(20041))
        }
    }

    override fun contentView(): View? {
        return rootView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the lateinit fields are set before the base
        // class or any restored state can touch them.
        SydaRenApp.getComponent(context).inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<FragmentVideoIdBinding>(inflater, R.layout.fragment_video_id, container, false)

        val htmlTextAdapter = HtmlTextAdapter(requireActivity())
        htmlTextAdapter.attach(binding.htmlText)

        binding.setViewModel(viewModel)

        val bindingHandler = VideoIdBindingHandler(viewModel, htmlTextAdapter, listener)
        binding.setHandler(bindingHandler)

        // Focus the text only when the view is created for the first time
        if (savedInstanceState == null) {
            binding.htmlText.requestFocus()
        }

        rootView = binding.root
        return binding.root
    }

    override fun onDestroyView() {
        view?.let {
            // Clears the handler so the binding no longer references it, and through it the
            // listener, once the view is gone.
            DataBindingUtil.getBinding<FragmentVideoIdBinding>(it)?.setHandler(null)
        }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        FlowNavigator.navigate(flowViewModel, requireActivity(), Flow2.videoId())
        AnalyticsLogger.log(flowViewModel, FlowStep.videoId())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner stops event delivery when the view is destroyed, even
        // if the fragment itself survives.
        viewModel.events.observe(viewLifecycleOwner, EventObserver<VideoIdEvent> { handleEvent(it) })
        viewModel.start()
    }

    private fun handleEvent(event: VideoIdEvent) {
        when (event) {
            is VideoIdEvent.Message -> {
                showMessage(event.message)
            }
            is VideoIdEvent.VideoInfoReceived -> {
                listener.onVideoInfoReceived(event.videoId, event.response)
            }
            else -> Unit
        }
    }
}
