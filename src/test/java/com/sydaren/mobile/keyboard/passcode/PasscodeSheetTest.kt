/*
 * Shows the passcode bottom sheet on a bare AppCompatActivity, types into its field through the
 * data binding and submits with the GO editor action. A three-letter passcode must be rejected
 * with the requirements error on the field. A longer one goes through a validator that accepts
 * anything, reaches the callback unchanged and leaves the sheet removed.
 */
package com.sydaren.mobile.keyboard.passcode

import android.os.Looper
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.SydaRenMobile.R
import com.sydaren.mobile.impl.FragmentPasscodeBottomViewDeprecatedBinding
import com.sydaren.mobile.impl.PincodeValidator
import com.sydaren.mobile.start.DeviceOrderApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The passcode sheet (opened by nothing in the app, so by its own transaction here): a passcode too
 * short is refused on the sheet; one its validator accepts goes to the caller and closes the sheet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceOrderApp::class, instrumentedPackages = [DeviceOrderApp.OWN_SANDBOX])
class PasscodeSheetTest {
    @Test
    fun acceptedPasscodeGoesToTheCaller() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val results = mutableListOf<String>()
        val validator = object : PincodeValidator<String> {
            // Accepts whatever it gets and returns it as text, so any refusal in this test comes
            // from the sheet's own check.
            override suspend fun validate(pincode: ByteArray) = PincodeValidator.ValidationResult(String(pincode), null)
            override fun isLocked() = false
        }
        val sheet = PasscodeBottomSheet.newInstance("Passcode", validator) { results.add(it) }
        sheet.showSheet(host.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet's view exists only after the looper is idled, so the binding is fetched after
        // showSheet and idle.
        val binding = DataBindingUtil.getBinding<FragmentPasscodeBottomViewDeprecatedBinding>(sheet.requireView())!!

        binding.passcodeValue.setText("abc")
        binding.passcodeValue.onEditorAction(EditorInfo.IME_ACTION_GO)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(host.getString(R.string.error_pincode_requirements), binding.passcodeValue.error.toString())

        binding.passcodeValue.setText("pass-2024")
        binding.passcodeValue.onEditorAction(EditorInfo.IME_ACTION_GO)
        shadowOf(Looper.getMainLooper()).idle()
        // The list holds only the accepted passcode, which shows the short one never reached the
        // callback.
        assertEquals(listOf("pass-2024"), results)
        assertFalse(sheet.isAdded)
    }
}
