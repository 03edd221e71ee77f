/*
 * Shows a bottom sheet dialog that the user cannot cancel, hosting a passcode layout bound to
 * NumericKeyPadBottomViewModel. newInstance puts the title into the arguments and keeps the
 * validator and callback as plain fields. onCreateView later hands the arguments and validator to
 * the view model. The sheet observes the view model's keyPadState from onCreate. When a Validated
 * state with a non-null value arrives, it dismisses itself and passes the value to the callback.
 * Each time the dialog is shown, the sheet is set to the collapsed state.
 */
package com.sydaren.mobile.keyboard.passcode

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.SydaRenMobile.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sydaren.mobile.SydaRenApp
import com.sydaren.mobile.impl.AutoClearedValues
import com.sydaren.mobile.impl.FragmentPasscodeBottomViewDeprecatedBinding
import com.sydaren.mobile.impl.KeyPadState
import com.sydaren.mobile.impl.Logger
import com.sydaren.mobile.impl.PincodeValidator
import com.sydaren.mobile.keyboard.numeric.NumericKeyPadBottomViewModel
import javax.inject.Inject
import l.B

open class PasscodeBottomSheet : BottomSheetDialogFragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    private var validator: PincodeValidator<*>? = null
    private var listener: ResultCallback<*>? = null

    private var binding by AutoClearedValues.autoCleared<FragmentPasscodeBottomViewDeprecatedBinding>(this)

    private val viewModel: NumericKeyPadBottomViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before anything reads viewModel, because the viewModels delegate needs
        // viewModelFactory the first time it is accessed.
        SydaRenApp.getComponent(context).inject(this)
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, R.style.ThemeOverlay_BottomSheetDialog_SecureKeyboardable)

        viewModel.keyPadState.observe(this) {
            handleState(it)
        }
        // Posts Idle so the observer starts from a known state rather than a leftover one.
        viewModel.resetState()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.setOnShowListener { onDialogShown(it) }

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_passcode_bottom_view_deprecated, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.apply {
            setViewModel(this@PasscodeBottomSheet.viewModel.apply {
                bindArguments(arguments)
                // The validator is copied only when this instance holds one. Otherwise the view
                // model keeps whatever validator it already has.
                this@PasscodeBottomSheet.validator?.let { this.validator = it }
            })
            // Registers passcodeValue as the only input field of the passcode view.
            passcode.setInputFields(*arrayOf(passcodeValue))
        }

        return binding.root
    }


    override fun onStart() {
        super.onStart()
        // Puts focus on the passcode field every time the sheet becomes visible.
        binding.passcodeValue.requestFocus()
    }

    override fun onStop() {
        bottomSheetBehavior = null
        super.onStop()
    }


    private fun handleState(state: KeyPadState?) {
        if (state == null) return

        // Clears the LiveData right after reading it, so a re-subscribing observer cannot handle
        // the same Validated state twice. The null this posts is ignored by the early return
        // above.
        viewModel.keyPadState.value = null

        Logger.d(B.a(11695), state)
        when (state) {
            is KeyPadState.Validated -> {
                // A Validated state whose value is null is dropped without dismissing the sheet.
                val value = state.result.value ?: return
                dismiss()
                (this.listener as ResultCallback<Any>?)?.onResult(value)
            }
            KeyPadState.Idle -> {
            }
        }
    }

    private fun onDialogShown(dialogInterface: DialogInterface) {
        val dialog = dialogInterface as BottomSheetDialog
        // If the sheet container is not found, bottomSheetBehavior stays null and the state is
        // left as it was.
        val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet) ?: return

        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet).apply {
            state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    fun showSheet(manager: FragmentManager) {
        super.show(manager, TAG)
    }

    fun interface ResultCallback<T> {
        fun onResult(data: T)
    }

    companion object {
        @JvmStatic
        val TAG: String = PasscodeBottomSheet::class.java.simpleName

        fun <T> newInstance(title: String, numericPadValidator: PincodeValidator<T>, listener: ResultCallback<in T>): PasscodeBottomSheet {
            return PasscodeBottomSheet().apply {
                arguments = bundleOf(
                    B.a(4784) to title
                )
                validator = numericPadValidator
                this.listener = listener
                // Back presses and taps outside do not close the sheet. In this class it is
                // dismissed only after a validated result.
                isCancelable = false
            }
        }
    }
}
