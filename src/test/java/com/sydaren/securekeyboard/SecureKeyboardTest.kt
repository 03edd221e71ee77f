package com.sydaren.securekeyboard

import android.app.Activity
import android.app.Application
import android.inputmethodservice.Keyboard
import android.os.SystemClock
import android.text.InputType
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import com.SydaRenMobile.R
import com.sydaren.mobile.impl.SecureKeyboardController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SecureKeyboardTest {

    /** A login form typed on the in-app keyboard: keys go into the focused field, enter moves on. */
    @Test
    fun typesIntoTheFieldsAndMovesOnWithEnter() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val userId = EditText(activity).apply { inputType = InputType.TYPE_CLASS_TEXT }
        val password = EditText(activity).apply { inputType = InputType.TYPE_CLASS_TEXT }
        activity.setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(userId)
            addView(password)
        })

        SecureKeyboardController(activity).apply {
            attachEditTexts(userId, password)
            open()
        }
        val keyboard = activity.findViewById<SecureKeyboardView>(R.id.secure_keyboard_view)
        assertEquals(View.VISIBLE, keyboard.visibility)
        val root = activity.findViewById<ViewGroup>(android.R.id.content)
        root.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, 1080, 1920)

        tap(keyboard, 'q'.code)
        tap(keyboard, 'w'.code)
        assertEquals("qw", userId.text.toString())

        tap(keyboard, 10)
        assertTrue(password.hasFocus())
        tap(keyboard, 'e'.code)
        assertEquals("e", password.text.toString())
        assertEquals("qw", userId.text.toString())
    }

    /** A key typed over a selection replaces it, and the cursor lands just after the new character. */
    @Test
    fun typingOverASelectionLeavesTheCursorAfterTheKey() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val userId = EditText(activity).apply { inputType = InputType.TYPE_CLASS_TEXT }
        activity.setContentView(LinearLayout(activity).apply { addView(userId) })
        SecureKeyboardController(activity).apply {
            attachEditTexts(userId)
            open()
        }
        val keyboard = activity.findViewById<SecureKeyboardView>(R.id.secure_keyboard_view)
        val root = activity.findViewById<ViewGroup>(android.R.id.content)
        root.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, 1080, 1920)
        "qwer".forEach { tap(keyboard, it.code) }

        userId.setSelection(1, 3)
        tap(keyboard, 't'.code)

        assertEquals("qtr", userId.text.toString())
        assertEquals(2, userId.selectionStart)
        assertEquals(2, userId.selectionEnd)
    }

    private fun tap(view: SecureKeyboardView, code: Int) {
        val key: Keyboard.Key = view.keyboard.keys.first { it.codes[0] == code }
        val x = (key.x + key.width / 2).toFloat() + view.paddingLeft
        val y = (key.y + key.height / 2).toFloat() + view.paddingTop
        val time = SystemClock.uptimeMillis()
        view.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.onTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_UP, x, y, 0))
        ShadowLooper.idleMainLooper()
    }
}
