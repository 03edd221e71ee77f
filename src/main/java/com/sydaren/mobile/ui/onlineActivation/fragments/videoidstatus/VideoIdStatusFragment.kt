/*
 * Shows a status screen whose title and message come from the fragment arguments, and reports back
 * to the hosting activity when the user taps continue. onAttach requires the host to implement
 * Listener, onCreate injects the analytics tracker, and onCreateView binds the arguments and a
 * click handler into the data-bound layout. Each onResume also triggers a flow navigation and logs
 * the remote-id status step.
 */
package com.sydaren.mobile.ui.onlineActivation.fragments.videoidstatus

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.SydaRenMobile.R
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.impl.AnalyticsLogger
import com.sydaren.mobile.impl.AnalyticsTracker
import com.sydaren.mobile.impl.Flow2
import com.sydaren.mobile.impl.FlowNavigator
import com.sydaren.mobile.impl.FlowStep
import com.sydaren.mobile.impl.FragmentVideoIdStatusBinding
import com.sydaren.mobile.impl.hvd
import javax.inject.Inject

import jcpg.ad

@hvd
class VideoIdStatusFragment : Fragment() {
    /**
     * Set in onAttach from the host context, so it is ready before any view or click exists.
     */
    private lateinit var listener: Listener

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    interface Listener {
        fun onStatusDone()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement Listener fails at attach time instead of at the first
        // continue tap.
        if (context !is Listener) {
            throw RuntimeException(context.toString() + ad.a(5605))
        }
        listener = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection precedes super.onCreate, so analyticsTracker is set well before onResume reads
        // it.
        SydaRenApp.getComponent(context).inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // requireArguments throws if the fragment was created without an arguments bundle.
        val args = VideoIdStatusArgs.fromBundle(requireArguments())
        val binding = DataBindingUtil.inflate<FragmentVideoIdStatusBinding>(inflater, R.layout.fragment_video_id_status, container, false)
        binding.setTitle(args.title)
        binding.setMessage(args.message)
        binding.setContinueHandler(ContinueClickHandler())
        return binding.getRoot()
    }

    override fun onResume() {
        super.onResume()
        // onResume runs on every return to the foreground, so this navigation and the step log
        // repeat each time, not once per screen.
        FlowNavigator.navigate(analyticsTracker, requireActivity(), Flow2.DEFAULT.create())
        AnalyticsLogger.logStep(analyticsTracker, FlowStep.REMOTE_ID.status())
    }

    /**
     * Inner so it can reach the outer listener; the layout calls onContinueClicked through the
     * bound continue handler.
     */
    inner class ContinueClickHandler {
        fun onContinueClicked() {
            listener.onStatusDone()
        }
    }
}
