/*
 * Shows a numeric keypad in a bottom-sheet dialog and hands a validated code to a caller's
 * listener. newInstance puts the display options into the fragment arguments and keeps the
 * validator and listener as fields. onCreateView then passes both the arguments and the validator
 * into the view model. The fragment observes the view model's keypad state, and a Validated state
 * with a result closes the sheet and then calls the listener.
 */
package com.sydaren.mobile.keyboard.numeric

import android.app.Dialog
import android.os.Bundle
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
import com.SydaRenMobile.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.impl.AutoClearedValues
import com.sydaren.mobile.impl.OtpInputBinding
import com.sydaren.mobile.impl.Logger
import com.sydaren.mobile.impl.KeyPadState
import com.sydaren.mobile.impl.PincodeValidator
import com.sydaren.mobile.ui.customViews.NumericKeyPadView
import javax.inject.Inject
import l.B

open class NumericKeyPadBottomSheet : BottomSheetDialogFragment() {

    /**
     * Must be injected before viewModel is first read, because the viewModels delegate builds the
     * view model through this factory.
     */
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private var binding by AutoClearedValues.autoCleared<OtpInputBinding>(this)

    /**
     * Set by the show listener in onCreateDialog and cleared in onStop.
     */
    private var behavior: BottomSheetBehavior<*>? = null

    /**
     * Stored as Any so one field can hold a validator of any T. When it is null, the view model
     * keeps its own validator.
     */
    private var validator: PincodeValidator<Any>? = null

    private var listener: ResultListener<Any>? = null

    fun interface ResultListener<T> {
        fun onData(data: T)
    }

    private val viewModel: NumericKeyPadBottomViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate and before the observer below first reads
        // viewModel, which needs viewModelFactory.
        SydaRenApp.getComponent(context).inject(this)
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ThemeOverlay_BottomSheetDialog_Digipad)
        // The fragment, not the view lifecycle, owns this observer, so it is registered once per
        // fragment instance.
        viewModel.keyPadState.observe(this) { state ->
            if (state == null) {
                return@observe
            }
            // Clearing the state consumes it once, so a later observer does not receive the same
            // Validated state again. The null this posts back hits the early return above.
            viewModel.keyPadState.value = null
            Logger.d(B.a(19070), state)

            when (state) {
                is KeyPadState.Validated -> {
                    binding.keypadLayout.clearFocus()
                    // A Validated state whose result is null returns here and leaves the sheet
                    // open.
                    val code = state.result.value ?: return@observe
                    // The sheet is dismissed first, so the listener gets the code while the sheet
                    // is already closing.
                    dismiss()
                    listener?.onData(code)
                }

                KeyPadState.Idle -> {
                }
            }
        }
        viewModel.resetState()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { di ->
            val dim = dialog.context.resources.getDimension(R.dimen.numeirc_keypad_minheight_peek)
                .toInt()
            // This runs once the dialog is shown, when the sheet's measured height can be read.
            val bottomSheet = (di as BottomSheetDialog)
                .findViewById<View>(R.id.design_bottom_sheet) ?: return@setOnShowListener
            behavior = BottomSheetBehavior.from<View>(bottomSheet)
            behavior!!.isDraggable = true
            behavior!!.isHideable = false
            // Uses the larger of the measured height and the dimension. For example, 400 px
            // measured with a 600 px dimension gives 600, and 800 px measured gives 800.
            behavior!!.peekHeight =
                if (bottomSheet.measuredHeight >= dim) bottomSheet.measuredHeight else dim
            // Because isHideable is false, dragging can't move the sheet out of the collapsed
            // state into hidden.
            behavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_pincode_keyboard_bottom_view,
            container,
            false
        )
        binding.setLifecycleOwner(viewLifecycleOwner)
        // apply binds the arguments and swaps in the validator before the binding gets the view
        // model.
        binding.setViewModel(viewModel.apply {
            bindArguments(arguments)
            // The qualified this refers to the fragment's validator, and the plain this refers to
            // the view model.
            this@NumericKeyPadBottomSheet.validator?.let { this.validator = it }
        }
        )

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        val imm = context?.getSystemService(InputMethodManager::class.java)
        // Hides any soft keyboard on each resume, so digits are entered only through the keypad.
        imm?.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    override fun onStop() {
        behavior = null
        super.onStop()
    }

    companion object {
        private val TAG = NumericKeyPadBottomSheet::class.java.simpleName

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T> newInstance(
            doneStyle: NumericKeyPadView.DoneStyle,
            showCodeView: Boolean,
            title: String,
            isAutosubmit: Boolean,
            numericPadValidator: PincodeValidator<T>,
            listener: ResultListener<in T>,
        ): NumericKeyPadBottomSheet {
            return NumericKeyPadBottomSheet().apply {
                arguments = bundleOf(
                    B.a(27896) to title,
                    B.a(27897) to doneStyle.ordinal,
                    B.a(27898) to showCodeView,
                    B.a(27899) to isAutosubmit,
                )
                // These unchecked casts let a typed validator and listener fit the Any fields.
                // Because the listener takes in T, it may accept a supertype of T.
                validator = numericPadValidator as PincodeValidator<Any>
                this.listener = listener as ResultListener<Any>
            }
        }
    }

    fun showDialog(manager: FragmentManager) {
        // Uses the class's simple name as the fragment tag.
        show(manager, TAG)
    }
}
