/*
 * Inflates the PIN keyboard layout in a plain activity and binds it to a
 * NumericKeyPadBottomViewModel. Its validator accepts a PIN only when the digits sum to more than
 * 6. Buttons are pressed by their labels. The done button must stay disabled at five digits and
 * enable at six. 111111 sums to exactly 6 and is refused with its error shown. 123456 sums to 21
 * and ends in a Validated state that carries the PIN.
 */
package com.sydaren.mobile.keyboard.numeric

import android.app.Activity
import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.SydaRenMobile.R
import com.google.android.material.button.MaterialButton
import com.sydaren.mobile.impl.KeyPadState
import com.sydaren.mobile.impl.OtpInputBindingImpl
import com.sydaren.mobile.impl.PincodeValidator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NumericKeyPadSheetTest {

    /** The PIN sheet: done opens on a full code; the validator's refusal is shown, its acceptance handed on. */
    @Test
    fun fullCodeGoesToTheValidatorAndARefusalIsShown() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The theme is set before inflating so the layout's Material buttons can resolve their
        // theme attributes.
        activity.setTheme(R.style.AppTheme)
        val root = LayoutInflater.from(activity).inflate(R.layout.fragment_pincode_keyboard_bottom_view, null)
        activity.setContentView(root)
        val binding = OtpInputBindingImpl(null, root)
        val viewModel = NumericKeyPadBottomViewModel(activity.application)
        viewModel.validator = DigitSumValidator()
        binding.setViewModel(viewModel)
        // The view model's empty texts are hidden strings (markers here): start from an empty PIN.
        viewModel.pin.set("")
        binding.executePendingBindings()
        val buttons = buttonsOf(binding.keypadLayout)
        // This relies on layout order: buttonsOf walks depth-first, so done is whichever button
        // comes last in the tree.
        val done = buttons.last()

        "11111".forEach { press(buttons, it) }
        assertFalse(done.isEnabled)
        press(buttons, '1')
        assertTrue(done.isEnabled)
        done.performClick()
        settle(binding)
        // A refusal leaves no key pad state behind; only the error text changes.
        assertNull(viewModel.keyPadState.value)
        assertEquals("wrong PIN", viewModel.error.get())

        // Clearing the PIN drops the six typed digits before the second attempt, and settle lets
        // the bindings catch up.
        viewModel.pin.set("")
        settle(binding)
        "123456".forEach { press(buttons, it) }
        done.performClick()
        settle(binding)
        val state = viewModel.keyPadState.value as KeyPadState.Validated
        assertEquals("123456", state.result.value)
    }

    /** Accepts a PIN whose digits add up to more than 6, as the Digipass check accepts the right PIN. */
    private class DigitSumValidator : PincodeValidator<String> {
        override suspend fun validate(pincode: ByteArray): PincodeValidator.ValidationResult<String> =
            if (pincode.sumOf { it - '0'.code.toByte() } > 6) PincodeValidator.ValidationResult(String(pincode), null)
            else PincodeValidator.ValidationResult(null, "wrong PIN")

        override fun isLocked() = false
    }

    private fun press(buttons: List<MaterialButton>, digit: Char) {
        // Matches a button by its exact label, and first throws if no button shows that digit.
        buttons.first { it.text == digit.toString() }.performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun settle(binding: OtpInputBindingImpl) {
        ShadowLooper.idleMainLooper()
        binding.executePendingBindings()
    }

    private fun buttonsOf(view: View): List<MaterialButton> = when (view) {
        is MaterialButton -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { buttonsOf(view.getChildAt(it)) }
        else -> emptyList()
    }
}
