/*
 * Shows one transaction's history as a bottom sheet list that ends with an outcome row.
 * newInstance stores the history in the arguments bundle. onCreate reads it back and dismisses the
 * sheet when it is missing; otherwise it collects view model state while started and passes the
 * history to both view models. Each state rebuilds the adapter list, errors show a dialog that
 * dismisses the sheet, and every detail event closes it.
 */
package com.sydaren.mobile.impl

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.R
import com.sydaren.mobile.transaction.model.TransactionInfoHistory
import javax.inject.Inject
import kotlinx.coroutines.launch

@KeepClass
class TransactionHistoryDialog : ExpandableBottomSheetFragment(), ListProviderHost {

  /**
   * Nullable and held by the delegate; onCreateView assigns it and reads it back right away.
   */
  private var binding: TransactionHistoryBinding? by BindingDelegateFactory.create(this)

  @Inject
  lateinit var eventTracker: EventTracker

  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory

  private val historyType = CallViewContext.TRANSACTION_HISTORY

  private val viewModel: SensitivityViewModel by viewModels { viewModelFactory }
  private val transactionHistoryViewModel: TransactionOutcomeModel by viewModels { viewModelFactory }

  /**
   * Stable ids are set when the adapter is first created, before onCreateView attaches it, because
   * RecyclerView rejects changing that flag once the adapter has observers.
   */
  private val adapter by lazy {
    TransactionAdapter().apply {
      setHasStableIds(true)
    }
  }

  companion object {

    private val tag: String = TransactionHistoryDialog::class.java.simpleName

    // Reads the history argument, using the typed lookup where the platform offers it.
    private val historyProperty = ArgumentDelegate(
      null,
      { bundle: Bundle, key: String ->
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
          // On API 33 and later the typed lookup is used; older versions cast with as?, so a
          // parcelable of another type becomes null.
          bundle.getParcelable(key, TransactionInfoHistory::class.java)
        } else {
          bundle.getParcelable<Parcelable>(key) as? TransactionInfoHistory
        }
      },
      ParcelableArgumentWriter,
    )

    private var Bundle.transactionInfoHistory: TransactionInfoHistory? by historyProperty

    fun getTag() = tag

    fun newInstance(transactionInfoHistory: TransactionInfoHistory): TransactionHistoryDialog {
      val dialog = TransactionHistoryDialog()
      val bundle = BundleFactory.createBundle()

      // The delegate's setter writes the value through ParcelableArgumentWriter.
      bundle.transactionInfoHistory = transactionInfoHistory

      dialog.arguments = bundle

      return dialog
    }

  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Injection must come first: viewModelFactory is lateinit, and both view model delegates call
    // it on first access.
    SydaRenApp.getComponent(context).inject(this)
    ScreenTracker.track(eventTracker, requireActivity(), ScreenNames.TransactionHistory.screen)

    val history: TransactionInfoHistory? =
      arguments?.let { it.transactionInfoHistory }

    // A null history also covers missing arguments, and then nothing is collected or sent to the
    // view models.
    if (arguments == null || history == null) {
      dismiss()
    } else {
      lifecycleScope.launch {
        // Collection restarts each time the fragment reaches STARTED and is cancelled when it
        // stops.
        repeatOnLifecycle(Lifecycle.State.STARTED) {
          viewModel.state
            .handleErrors(viewModel) { error ->
              ErrorDialog.fromLtError(
                requireContext(),
                error.error,
                historyType,
              ) {
                dismiss()
              }
            }
            .handleEvents(viewModel) { event ->
              handleEvent(event)
            }
            .collect { state ->
              val uiData = state.uiData
              // Null details give a single Outcome row; three detail items give four rows, with
              // Outcome last.
              val newList = uiData.transactionDetails()
                ?.let { transactionDetails -> transactionDetails.getListItems() }.orEmpty()
                .toMutableList()
                .apply { add(TransactionAdapter.ListItem.Outcome(transactionHistoryViewModel)) }
              adapter.submitList(newList)
            }
        }
      }

      viewModel.onTransactionInfoReceived(history)
      transactionHistoryViewModel.updateStatus(status = history.status,
        modificationDate = history.modificationDate,
        deviceId = history.deviceId)
    }
  }

  private fun handleEvent(event: TransactionHistoryDetailEvent) {
    when (event) {
      // Both events end in the same way.
      TransactionHistoryDetailEvent.LocalSession -> dismiss()
      TransactionHistoryDetailEvent.Clear -> dismiss()
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? {
    super.onCreateView(inflater, container, savedInstanceState)
    binding = DataBindingUtil.inflate<TransactionHistoryBinding>(inflater,
      R.layout.transaction_history,
      container,
      false).apply {
      recyclerView.layoutManager = LinearLayoutManager(context)
      recyclerView.adapter = adapter
      lifecycleOwner = viewLifecycleOwner
      // The qualified this is needed because inside apply, viewModel names the binding's own
      // variable.
      viewModel = this@TransactionHistoryDialog.viewModel
    }
    return binding!!.root
  }


}
