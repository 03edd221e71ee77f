/*
 * Runs PinCodeViewModel with a configuration whose blacklist holds one rule, for 1900 to 1999, and
 * checks which error each entered PIN gets. Trivial or blacklisted PINs are too simple, a
 * non-digit is invalid, a differing confirmation is a mismatch, and 2580 gets none.
 */
package com.sydaren.mobile.ui.fragments.pincode

import android.content.ContextWrapper
import com.sydaren.mobile.R
import com.sydaren.mobile.impl.AppConfig
import com.sydaren.mobile.impl.BiometricHandlerImpl
import com.sydaren.mobile.impl.PinCodeValidator
import com.sydaren.mobile.impl.PinRule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The rules a new PIN must pass on the PIN screens: digits only, not a trivial sequence, not a
 * black-listed form of the configuration, and the confirmation equal to the first entry.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PinRulesTest {
    private val context = ContextWrapper(RuntimeEnvironment.getApplication())
    private val config = object : AppConfig(null) {
        override val pinBlacklist = listOf(PinRule("^19[0-9]{2}$", false))
    }
    /**
     * forbiddenCheckEnabled is switched on for every test in this class.
     */
    private val viewModel = PinCodeViewModel(
        context, PinCodeValidator(), config,
        BiometricHandlerImpl(context, context.getSharedPreferences("pin-rules-test", 0)),
    ).apply { forbiddenCheckEnabled = true }

    /**
     * Enters the PIN and returns null when validateInput passes; otherwise it returns the error
     * message the view model set.
     */
    private fun refusal(pin: String): String? {
        viewModel.pinInput.set(pin)
        return if (viewModel.validateInput()) null else viewModel.errorMessage.get()
    }

    @Test
    fun trivialBlacklistedAndMalformedPinsAreRefused() {
        val tooSimple = context.getString(R.string.error_pin_too_simple)
        assertEquals(tooSimple, refusal("1234"))
        assertEquals(tooSimple, refusal("7777"))
        assertEquals(tooSimple, refusal("1000"))
        // 1969 matches ^19[0-9]{2}$ (19 followed by two digits), so the blacklist refuses it with
        // the same too-simple message.
        assertEquals(tooSimple, refusal("1969"))
        assertEquals(context.getString(R.string.error_pin_invalid), refusal("12a4"))
        assertEquals(null, refusal("2580"))
    }

    @Test
    fun confirmationMustRepeatTheFirstEntry() {
        // With a confirmation set, validation also compares the entry with it; 2581 differs only
        // in its last digit.
        viewModel.pinCodeConfirmation = "2580".toByteArray()
        assertEquals(context.getString(R.string.error_pin_mismatch), refusal("2581"))
        assertEquals(null, refusal("2580"))
    }
}
