/*
 * Shows one share's details in a bottom sheet. onCreate injects dependencies and passes the share
 * id and flow type from the arguments to the view model. onCreateView builds a Compose screen
 * bound to that view model, and onViewCreated collects the view model's state so that events reach
 * the listener. The listener is kept only in a field set by newInstance, not in the arguments, so
 * an instance without it dismisses itself.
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
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.Resources2
import com.sydaren.mobile.utils.propertydelegate.stringArg
import javax.inject.Inject
import kotlinx.coroutines.launch

@SerializableMarker2
class ShareDetailFragment
  : BottomSheetDialogFragment() {
  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory

  private val viewModel: SharingDetailViewModel
    by viewModels(factoryProducer = { viewModelFactory })

  private var listener: ShareDetailListener? = null

  override
  fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NORMAL, Resources2.style.bottomSheetTheme)
    // Injection has to come before the first read of viewModel, because the factory lambda reads
    // the lateinit viewModelFactory.
    SydaRenApp.getComponent(context).inject(this)

    val shareId = arguments?.let { it.shareId }
    String::class.java.toString()
    // If either argument is missing, onCreate returns and the view model is never initialized.
    shareId ?: return

    val flowType = arguments?.let { it.flowType }
    FlowType::class.java.toString()
    flowType ?: return

    viewModel.initialize(shareId, flowType)
  }

  override
  fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View {
    val shareId = arguments?.let { it.shareId }
    // When this happens, the sheet is dismissed and an empty ComposeView is returned, because
    // onCreateView must still return a non-null view.
    if (shareId == null || listener == null) {
      dismiss()
      return ComposeView(requireContext())
    }

    return ComposeView(requireContext()).apply {
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
      setContent {
        AppTheme {
          // An alert is first reported to the listener and then closes the sheet; back press only
          // closes it.
          IDKShareDetailScreen(
            sharingDetailViewModel = viewModel, onNeedAlert = {
              listener?.onError(it)
              dismiss()
            }, onBackPressed = { dismiss() })
        }
      }
    }
  }

  override
  fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    lifecycleScope.launch {
      // Collection starts when the view lifecycle reaches CREATED and is cancelled when the view
      // is destroyed.
      viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
        // The empty collect only drives the flow, and events arrive through the handleEvents
        // callback.
        viewModel.state.handleEvents(viewModel) { onEvent(it) }.collect {}
      }
    }
  }

  private
  fun onEvent(event: FlowEvent) {
    when (event) {
      FlowEvent.Closed -> listener?.onClose()
    }
  }

  companion object {
    private
    val TAG = ShareDetailFragment::class.java.simpleName

    private
    val shareIdKey = stringArg()

    private
    /**
     * Reads go through the version check below, and writes go through SerializableArgumentWriter.
     */
    val flowTypeKey = ArgumentDelegate<FlowType?>(null, { bundle, key ->
      // The typed getSerializable overload only exists from API 33 on
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        bundle.getSerializable(key, FlowType::class.java)
      } else {
        bundle.getSerializable(key) as? FlowType
      }
    }, SerializableArgumentWriter)

    private
    var Bundle.shareId: String? by shareIdKey
    private
    var Bundle.flowType: FlowType? by flowTypeKey

    fun tag() = TAG

    fun newInstance(
      shareId: String, listener: ShareDetailListener, flowType: FlowType
    ) = ShareDetailFragment().apply {
      arguments = createBundle().apply {
        this.shareId = shareId
        this.flowType = flowType
      }
      this.listener = listener
    }
  }
}
