/*
 * Shows a numeric keypad in a bottom sheet dialog and hands a validated value back to a
 * caller-supplied listener. newInstance puts the title, done style, code-view flag and autosubmit
 * flag in the arguments bundle, but keeps the validator and listener only in fields. In onCreate
 * the fragment is injected, observes the view model's keyPadState and resets it. onCreateView then
 * binds the arguments and validator into the view model. A Validated state with a non-null value
 * reaches the listener and dismisses the sheet, and each dismissal then calls onDismissed.
 */
package com.sydaren.mobile.impl

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.Resources2
import com.sydaren.mobile.keyboard.numeric.NumericKeyPadBottomViewModel
import com.sydaren.mobile.ui.customViews.NumericKeyPadView
import javax.inject.Inject

@Keep2
open class NumericPadDialogFragment : BottomSheetDialogFragment() {

    companion object {
        private val TAG = NumericPadDialogFragment::class.java.simpleName

        fun newInstance(
            doneStyle: NumericKeyPadView.DoneStyle,
            showCodeView: Boolean,
            title: String,
            isAutosubmit: Boolean,
            numericPadValidator: PincodeValidator<*>,
            listener: Listener<*>
        ): NumericPadDialogFragment {
            val args: Bundle = bundleOf(
                dch.aa.b(46692) to title,
                dch.aa.b(46693) to doneStyle.ordinal,
                dch.aa.b(46694) to showCodeView,
                dch.aa.b(46695) to isAutosubmit
            )
            return NumericPadDialogFragment().apply {
                arguments = args
                // The validator and listener live only in fields of this instance, not in the
                // arguments bundle, so a fragment recreated from its arguments starts with both
                // null.
                this.numericPadValidator = numericPadValidator
                @Suppress("UNCHECKED_CAST")
                this.listener = listener as Listener<Any>
            }
        }
    }

    interface Listener<T> {
        fun onResult(data: T)
        fun onDismissed()
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private var binding: OtpInputBinding by fragmentLifecycle()
    /**
     * viewModelFactory is lateinit and filled by the injection in onCreate, so this delegate must
     * not be read before that call runs.
     */
    private val viewModel: NumericKeyPadBottomViewModel by viewModels { viewModelFactory }
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var numericPadValidator: PincodeValidator<*>? = null
    private var listener: Listener<Any>? = null

    private fun onViewModelResult(result: KeyPadState?) {
        // Handle a possible result change
        result ?: return
        // When some result has come in, consume it first so it's not reapplied, then act on it.
        viewModel.keyPadState.value = null
        Logger.log("Some result has be received: %s", result.javaClass.simpleName)
        when (result) {
            // Idle needs no action beyond the consumption done above.
            KeyPadState.Idle -> {}
            is KeyPadState.Validated -> {
                binding.keypadLayout.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                // A validated result whose value is null notifies nobody and leaves the sheet open.
                result.result.value?.apply {
                    listener?.onResult(this)
                    dismiss()
                }
            }
        }
    }

    private fun onDialogShow(dialog: Dialog, di: DialogInterface) {
        // Floor for the peek height, taken from a dimension resource and truncated to whole
        // pixels.
        val minHeight = dialog.context.resources.getDimension(Resources2.Dimens.bottomSheetPeekHeight).toInt()
        // The cast relies on BottomSheetDialogFragment's dialog being a BottomSheetDialog; if the
        // sheet view is missing, the behavior is left unset.
        val bottomSheet = (di as BottomSheetDialog).findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
            bottomSheetBehavior!!.apply {
                isDraggable = true
                isHideable = false // Keep the sheet from being hidden by dragging
                // The peek height is the larger of the measured height and the floor: a 300 px
                // sheet with a 400 px floor peeks at 400, while a 600 px sheet peeks at 600.
                peekHeight = if (bottomSheet.measuredHeight >= minHeight) {
                    bottomSheet.measuredHeight
                } else {
                    minHeight
                }
                state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Configuration waits for the show event, when the sheet view exists and has a measured
        // height.
        dialog.setOnShowListener { di -> onDialogShow(dialog, di) }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The superclass result is discarded; the view always comes from the data binding below.
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate<OtpInputBinding>(
            inflater, Resources2.LayoutIds.fragment_pincode_keyboard_bottom_view, container, false
        ).apply {
            lifecycleOwner = viewLifecycleOwner
        }
        viewModel.bindArguments(arguments)
        // The view model's validator is replaced only when one was supplied through newInstance.
        numericPadValidator?.let { viewModel.validator = it }
        binding.setViewModel(viewModel)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate and before the first viewModel access below, which
        // needs the injected factory.
        SydaRenApp.getComponent(context).inject(this)
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, Resources2.Styles.bottomSheetDialog)
        viewModel.apply {
            keyPadState.observe(this@NumericPadDialogFragment) { result -> onViewModelResult(result) }
            // The state is reset after the observer is attached.
            resetState()
        }
    }

    fun showDialog(manager: FragmentManager) {
        // TAG is the fragment tag, so the manager can find this sheet by its class name.
        super.show(manager, TAG)
    }

    // When the fragment is resumed on the Activity we need to ensure the keyboard is hidden
    override fun onResume() {
        super.onResume()
        context?.getSystemService(InputMethodManager::class.java)?.let {
            it.hideSoftInputFromWindow(view?.windowToken, 0)
        }
    }

    override fun onStop() {
        // The behavior reference is dropped when the fragment stops and is rebuilt by onDialogShow
        // on the next show.
        bottomSheetBehavior = null
        super.onStop()
    }

    // The listener is told only when the sheet is actually dismissed.
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // For a validated value, onResult has already run before dismiss() leads here, so
        // listeners see onResult and then onDismissed.
        listener?.onDismissed()
    }
}
