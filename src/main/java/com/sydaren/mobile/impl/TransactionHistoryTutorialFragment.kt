/*
 * Shows the transaction-history tutorial as a dialog built with Compose. newInstance writes the
 * two dates into the arguments bundle. onCreate injects the tracker and the view-model factory.
 * onCreateView reads the dates back, initializes the view model and sets the Compose content.
 * onViewCreated collects view-model events and dismisses the dialog when one reports Unavailable.
 */
package com.sydaren.mobile.impl

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.R
import kotlinx.coroutines.launch
import java.util.Date
import javax.inject.Inject

class TransactionHistoryTutorialFragment : BaseDialogFragment() {

    @Inject
    lateinit var eventTracker: EventTracker

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Created lazily with the injected factory, so it must not be touched before onCreate has run
     * inject.
     */
    private val viewModel: TransactionHistoryTutorialViewModel by viewModels { viewModelFactory }

    //region Life cycle

    override fun isFullScreen(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogTheme)

        SydaRenApp.getComponent(context).inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Without a recording start date the dialog dismisses itself, but onCreateView must still
        // return a View, so it hands back an empty ComposeView.
        val recordingStartDate = arguments?.recordingStartDate
        if (recordingStartDate == null) {
            dismiss()
            return ComposeView(requireContext())
        }
        viewModel.initialize(recordingStartDate, arguments?.oldestTransactionDate)

        return ComposeView(requireContext()).apply {
            // Keeps the composition alive until the fragment's view-tree lifecycle is destroyed,
            // then disposes of it.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                AppTheme {
                    TransactionHistoryTutorialScreen(viewModel = viewModel)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        eventTracker.trackScreen(requireActivity(), ScreenNames.TransactionHistory.tutorial)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleScope.launch {
            // Runs the collection while the view lifecycle is at least CREATED and cancels it when
            // the view is destroyed. The empty collect only drives the flow so that handleEvents
            // can pass each event to handleEvent.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.uiState.handleEvents(viewModel) { event -> handleEvent(event) }.collect { }
            }
        }
    }

    private fun handleEvent(event: SoftKillStatus) {
        when (event) {
            SoftKillStatus.Unavailable -> dismiss()
        }
    }

    //endregion

    companion object {

        val TAG: String = TransactionHistoryTutorialFragment::class.java.simpleName

        /**
         * The typed getSerializable exists only from API 33 (Tiramisu); older releases use the
         * deprecated call with a safe cast, which gives null for a missing or non-Date value.
         */
        @Suppress("DEPRECATION")
        private var Bundle.oldestTransactionDate: Date? by BundleArgument<Date?>(
            null,
            { bundle: Bundle, key: String ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getSerializable(key, Date::class.java)
                } else {
                    bundle.getSerializable(key) as? Date
                }
            },
            SerializableArgumentWriter
        )

        @Suppress("DEPRECATION")
        private var Bundle.recordingStartDate: Date? by BundleArgument<Date?>(
            null,
            { bundle: Bundle, key: String ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    bundle.getSerializable(key, Date::class.java)
                } else {
                    bundle.getSerializable(key) as? Date
                }
            },
            SerializableArgumentWriter
        )

        /**
         * oldestTransactionDate may be null; recordingStartDate is required here because
         * onCreateView dismisses the dialog without it.
         */
        fun newInstance(recordingStartDate: Date, oldestTransactionDate: Date?): TransactionHistoryTutorialFragment {
            val fragment = TransactionHistoryTutorialFragment()

            fragment.arguments = Bundle().apply {
                this.oldestTransactionDate = oldestTransactionDate
                this.recordingStartDate = recordingStartDate
            }

            return fragment
        }
    }
}
