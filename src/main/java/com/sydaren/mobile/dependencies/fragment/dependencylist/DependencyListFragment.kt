/*
 * Shows the dependency list screen. The fragment inflates a data-bound layout, gives it the
 * screen's DependencyListModel and a DependencyListAdapter, and asks the model to load. The
 * hosting activity must implement Listener, because onAttach casts the context to it and the
 * adapter receives that listener. Injection in onCreate fills securityGuard before onResume uses
 * it for screen and event tracking.
 */
package com.sydaren.mobile.dependencies.fragment.dependencylist

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.SydaRenMobile.R
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.impl.AnalyticsEvent
import com.sydaren.mobile.impl.AnalyticsLogger
import com.sydaren.mobile.impl.AnalyticsTracker
import com.sydaren.mobile.impl.DependencyListAdapter
import com.sydaren.mobile.impl.FragmentDependencyListBinding
import com.sydaren.mobile.impl.ScreenNames
import com.sydaren.mobile.impl.ScreenTracker
import javax.inject.Inject

class DependencyListFragment : Fragment() {

    /**
     * Set in onAttach, which runs before onCreateView, so the adapter never sees it uninitialised.
     */
    internal lateinit var listener : Listener

    private val viewModel: DependencyListModel by viewModels()

    @Inject
    lateinit var securityGuard: AnalyticsTracker

    interface Listener {
        fun onAction()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement Listener fails here with ClassCastException.
        listener = context as Listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onResume, which reads the lateinit securityGuard and would throw if it
        // were still unset.
        SydaRenApp.getComponent(context).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: FragmentDependencyListBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_dependency_list, container, false)
        // The binding needs a lifecycle owner to observe LiveData such as the model's
        // dependencies.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        binding.adapter = DependencyListAdapter(requireActivity(), viewModel, listener)

        val layoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = layoutManager

        // requestLoad loads only once per model, so recreating the view does not read the asset
        // again.
        viewModel.requestLoad()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so each return to this screen is tracked again.
        ScreenTracker.trackScreen(securityGuard, requireActivity(), ScreenNames.Main.dependencyList)
        AnalyticsLogger.log(securityGuard, AnalyticsEvent.Mode.dependencyList())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
