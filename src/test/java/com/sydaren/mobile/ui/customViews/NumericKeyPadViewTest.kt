package com.sydaren.mobile.ui.customViews

import android.app.Activity
import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.SydaRenMobile.R
import com.google.android.material.button.MaterialButton
import com.sydaren.mobile.ui.customViews.NumericKeyPadView.Companion.applyCodeView
import com.sydaren.mobile.ui.customViews.NumericKeyPadView.Companion.applyKeyListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NumericKeyPadViewTest {

    /** The PIN sheet's keypad: digits fill the code boxes, and done opens only on a full code. */
    @Test
    fun doneKeyOpensOnlyOnceTheCodeIsComplete() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val sheet = LayoutInflater.from(activity).inflate(R.layout.fragment_pincode_keyboard_bottom_view, null)
        activity.setContentView(sheet)
        val keypad = sheet.findViewById<NumericKeyPadView>(R.id.keypad_layout)
        val code = sheet.findViewById<SplittedCodeView>(R.id.code_layout)
        val pressed = mutableListOf<NumericKeyPadView.Key>()
        keypad.applyCodeView(code)
        keypad.applyKeyListener(object : NumericKeyPadView.KeyListener {
            override fun onKeyPressed(key: NumericKeyPadView.Key) {
                pressed += key
            }
        })
        val buttons = buttonsOf(keypad)
        val done = buttons.last()

        "12345".forEach { digit -> press(buttons.first { it.text == digit.toString() }) }
        assertEquals("12345", code.text)
        assertFalse(done.isEnabled)

        press(buttons.first { it.text == "6" })
        press(buttons.first { it.text == "7" })
        assertEquals("123456", code.text)
        assertTrue(done.isEnabled)
        press(done)
        assertTrue(pressed.last() is NumericKeyPadView.Key.DoneKey)
    }

    private fun press(button: MaterialButton) {
        button.performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun buttonsOf(view: View): List<MaterialButton> = when (view) {
        is MaterialButton -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { buttonsOf(view.getChildAt(it)) }
        else -> emptyList()
    }
}
