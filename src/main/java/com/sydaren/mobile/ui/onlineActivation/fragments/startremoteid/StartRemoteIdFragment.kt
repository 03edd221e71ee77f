/*
 * Shows the start screen of the remote identification step and passes its button presses to the
 * hosting activity. onAttach requires the activity to implement Listener. onCreate injects
 * dependencies, viewModel among them, before super runs. onCreateView binds a
 * StartRemoteIdClickHandler built from the listener, and onDestroyView detaches it again. Each
 * onResume reports the step to FlowNavigator and AnalyticsLogger through viewModel.
 */
package com.sydaren.mobile.ui.onlineActivation.fragments.startremoteid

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
import com.sydaren.mobile.impl.FragmentStartRemoteIdBinding
import com.sydaren.mobile.impl.hvd
import jcpg.ad

@hvd
class StartRemoteIdFragment : Fragment() {
    /**
     * Callbacks the host activity must implement; they reach the click handler bound in
     * onCreateView.
     */
    interface Listener {
        fun onContinue()
        fun onCancel3()
        fun onHelp()
    }

    companion object

    private lateinit var listener: Listener
    lateinit var viewModel: AnalyticsTracker

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Listener) {
            listener = context
        } else {
            // Failing at attach time means a host without Listener never gets to onCreateView,
            // where the lateinit listener is read.
            throw RuntimeException(context.toString() + ad.a(53826))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes first so viewModel is set before onResume reads it.
        SydaRenApp.getComponent(context).inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<FragmentStartRemoteIdBinding>(inflater, R.layout.fragment_start_remote_id, container, false)

        binding.setHandler(StartRemoteIdClickHandler(listener))

        return binding.root
    }

    override fun onDestroyView() {
        view?.let {
            // Clearing the handler drops the binding's reference to the handler built with the
            // activity listener once the view is gone.
            DataBindingUtil.getBinding<FragmentStartRemoteIdBinding>(it)?.setHandler(null)
        }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen reports the step again.
        FlowNavigator.navigate(viewModel, requireActivity(), Flow2.startRemoteId())
        AnalyticsLogger.log(viewModel, FlowStep.startRemoteId())
    }
}
