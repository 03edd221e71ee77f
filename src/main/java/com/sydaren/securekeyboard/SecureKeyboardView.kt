/*
 * An on-screen keyboard view that types into a given set of EditText fields of its Activity in
 * place of the system input method. Setup stores the fields, turns off the system keyboard for
 * them, and wraps the window callback so that touches reach handleTouchOutside. Each key code is
 * dispatched in the listener: some swap the keyboard layout, one moves focus to the next visible
 * field or finishes, and the rest delete or insert text at focusedEditText's selection. The view
 * opens when a field is tapped and closes on back, an outside touch, field detach or the last
 * field's action, and show and hide do nothing until attach has set a container.
 */
package com.sydaren.securekeyboard

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.text.InputType
import android.text.Selection
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.sydaren.mobile.impl.HitTestHelper
import com.sydaren.mobile.impl.KeyPressListener
import com.sydaren.mobile.impl.OverlayHelper
import com.sydaren.mobile.impl.ResourceIds
import com.sydaren.mobile.impl.TouchFilter
import com.sydaren.mobile.impl.WindowCallbackWrapper
import l.B

class SecureKeyboardView(context: Context, attrs: AttributeSet) : KeyboardView(context, attrs), WindowCallbackWrapper.TouchOutsideListener {

    /**
     * Set by setInputFields, so key presses, touches and detach need that call first or these
     * lateinit fields throw; focusedEditText always points at the field that key presses edit.
     */
    private lateinit var inputFields: List<EditText>
    private var parent: Parent = Parent.Activity
    private lateinit var focusedEditText: EditText
    /**
     * Stays null until attach runs, and while it is null show and hide return without doing
     * anything.
     */
    private var container: ViewGroup? = null
    private var autoClose: Boolean = true

    /**
     * The height is read when the animator is first used, so the slide distance is fixed from that
     * moment and does not follow later size changes.
     */
    private val hideAnimatorLazy = lazy { ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, 0f, height.toFloat()) }
    internal val hideAnimator by hideAnimatorLazy
    private val showAnimatorLazy = lazy { ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, height.toFloat(), 0f) }
    internal val showAnimator by showAnimatorLazy

    private fun attach(parent: Parent, container: ViewGroup) {
        this.container = container
        this.parent = parent
    }

    /**
     * Turns off key previews and routes every key code through one listener that works on
     * focusedEditText.
     */
    init {
        this.isPreviewEnabled = false
        setOnKeyboardActionListener(object : KeyPressListener {
            @SuppressLint("SetTextI18n")
            override fun onKeyPressed(primaryCode: Int) {
                when (primaryCode) {
                    -101 ->
                        setKeyboard(SecureKeyboardManager.obtain(this@SecureKeyboardView.context).createKeyboard(primaryCode, 0))

                    // Example with fields a, b and c, focus on a and b hidden: nextVisibleIndex
                    // gives 2 and focus moves to c; from c it gives 3, which equals the size, so
                    // index is null and the keyboard finishes with GO and hides.
                    10 -> {
                        val index = inputFields.indexOf(focusedEditText)
                                .let { nextVisibleIndex(it) }
                                .takeIf { it != inputFields.size }
                        if (index == null) {
                            focusedEditText.onEditorAction(EditorInfo.IME_ACTION_GO)
                            hide(container)
                        } else {
                            focusedEditText.onEditorAction(EditorInfo.IME_ACTION_NEXT)
                            // focusedEditText is set before requestFocus, so the focus listener
                            // sees v == focusedEditText and does not set it again.
                            focusedEditText = inputFields[index]
                            focusedEditText.requestFocus()
                        }
                    }

                    -11, Keyboard.KEYCODE_CANCEL, Keyboard.KEYCODE_MODE_CHANGE, Keyboard.KEYCODE_SHIFT -> {
                        // These codes only rebuild the layout, and the field's inputType is passed
                        // so that the new keyboard matches the field.
                        setKeyboard(SecureKeyboardManager.obtain(context).createKeyboard(primaryCode, focusedEditText.inputType))
                    }
                    else ->
                        if (primaryCode == -5) {
                            // With a bare cursor at 3 the range 2..3 is replaced; with a selection
                            // 1..4 the whole range 1..4 is replaced; at position 0 nothing
                            // happens.
                            val positionSelectionStart = focusedEditText.selectionEnd
                            if (positionSelectionStart > 0) {
                                var position = positionSelectionStart
                                if (focusedEditText.selectionStart == position) {
                                    position -= 1
                                } else {
                                    position = focusedEditText.selectionStart
                                }
                                focusedEditText.text.replace(position, positionSelectionStart, B.a(7944))
                                focusedEditText.setSelection(position)
                            }
                        } else {
                            // The selection is read before focusAndShowCursor so that a focus
                            // change cannot move it first. Example: "abcd" with 1..3 selected and
                            // 'x' becomes "axd", with the cursor set to 2.
                            val start = focusedEditText.selectionStart
                            val end = focusedEditText.selectionEnd
                            focusAndShowCursor()
                            val first = primaryCode.toChar()
                            val valueBeforeCursor = focusedEditText.text.toString().substring(0, start)
                            val valueAfterCursor = focusedEditText.text.toString().substring(end)
                            focusedEditText.setText(valueBeforeCursor + first + valueAfterCursor)
                            val selectionEnd = Selection.getSelectionEnd(focusedEditText.text)
                            val length = focusedEditText.text.length
                            // setText replaces the whole text, so the cursor is placed again from
                            // the old selection start unless it already sits at the end.
                            when {
                                selectionEnd == length -> {
                                }
                                valueAfterCursor.isEmpty() ->
                                    // the user has intentionally set the cursor at the end of the input
                                    focusedEditText.setSelection(focusedEditText.text.length)
                                else ->
                                    focusedEditText.setSelection(start + 1)
                            }
                        }
                }
            }
        })
    }

    /**
     * The cheap checks run first, and taps inside the keyboard or inside any input field never
     * close it; only a visible view with autoClose set reacts.
     */
    override fun handleTouchOutside(event: MotionEvent) {
        if (visibility != View.VISIBLE) return
        if (gestureFilter.shouldIgnore(event)) return
        if (HitTestHelper.isTouchInside(this, event)) return
        if (!autoClose) return
        val inputFieldView = inputFields.firstOrNull { HitTestHelper.isTouchInside(it, event) }
        // hide only if the touch event is outside of the input fields
        if (inputFieldView == null) hide(container)
    }

    private val gestureFilter = TouchFilter()

    /**
     * Removes the touch and key listeners that this view put on the fields, so they no longer call
     * into a detached keyboard.
     */
    override fun onDetachedFromWindow() {
        for (id in inputFields) {
            id.setOnTouchListener(null)
            id.setOnKeyListener(null)
        }
        super.onDetachedFromWindow()
    }

    /**
     * Calls itself past hidden fields and returns inputFields.size when no visible field follows,
     * which callers treat as "no next field".
     */
    private fun nextVisibleIndex(currentIndex: Int): Int {
        val nextIndex = currentIndex + 1
        // if there is no field after the current one, return the size
        if (nextIndex == inputFields.size) return nextIndex
        // if the view isn't visible, use the next one
        return if (inputFields[nextIndex].visibility != View.VISIBLE) nextVisibleIndex(nextIndex) else nextIndex
    }

    /**
     * Clearing focus before hiding stops a focused field from being left with a visible cursor
     * under a closed keyboard.
     */
    private fun hide(container: ViewGroup?) {
        if (container == null || visibility != View.VISIBLE) return
        focusedEditText.clearFocus()
        OverlayHelper.hide(this, container)
    }

    /**
     * If the first field leaves the window, the keyboard hides with it.
     */
    private fun attachFocusListener() {
        focusedEditText.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {}

            override fun onViewDetachedFromWindow(view: View) {
                hide(container)
            }
        })
    }

    /**
     * An empty array throws at inputFields[0]; setup checks for this first, but install does not.
     */
    fun setInputFields(vararg etArray: EditText) {
        this.inputFields = listOf(*etArray)
        focusedEditText = inputFields[0]
        attachFocusListener()

        // A first field whose inputType has the signed-number flag starts with layout code -1, and
        // any other field starts with -2.
        val keyCode: Int
        if ((focusedEditText.inputType and InputType.TYPE_NUMBER_FLAG_SIGNED) == InputType.TYPE_NUMBER_FLAG_SIGNED) {
            keyCode = -1
        } else {
            keyCode = -2
        }
        setKeyboard(SecureKeyboardManager.obtain(context).createKeyboard(keyCode, focusedEditText.inputType))

        for (id in etArray) {
            id.showSoftInputOnFocus = false
            setOnBackPressListener(id)
            // Keeps focusedEditText in step when a field gains focus by other means than a tap on
            // this keyboard, for example through IME_ACTION_NEXT.
            id.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus && v != focusedEditText) {
                    setFocusedEditText(id)
                }
            }

            // Only ACTION_UP on a visible field selects it and opens the keyboard; hidden fields
            // return false and are left alone.
            id.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    if (id.visibility != View.VISIBLE) {
                        return@setOnTouchListener false
                    }
                    setFocusedEditText(id)
                    show(container)
                }
                // Returning true consumes the touch, so in the AlertDialog style the field's own
                // touch handling is skipped, while in the Activity style it still runs.
                parent.isDialogStyle
            }
        }
    }

    private fun show(container: ViewGroup?) {
        if (container == null || visibility == View.VISIBLE) return
        OverlayHelper.show(this, container)
    }

    private fun focusAndShowCursor() {
        if (!focusedEditText.hasFocus()) {
            focusedEditText.requestFocus()
        }
        focusedEditText.isCursorVisible = true
    }

    /**
     * Puts the back listener on the field again, because that listener removes itself after the
     * first back press that hides the keyboard.
     */
    private fun setFocusedEditText(id: EditText) {
        focusedEditText = id
        focusedEditText.requestFocus()
        setOnBackPressListener(focusedEditText)
        focusedEditText.isCursorVisible = true
    }

    /**
     * Back only closes a visible keyboard and is consumed then; in all other cases it passes on to
     * the normal handling.
     */
    private fun setOnBackPressListener(id: EditText) {
        id.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK && visibility == View.VISIBLE) {
                hide(container)
                id.setOnKeyListener(null)
                true
            } else {
                false
            }
        }
    }

    /**
     * Chooses whether a field's touch listener consumes its touches.
     */
    enum class Parent {
        Activity {
            override val isDialogStyle: Boolean
                get() = false
        },

        AlertDialog {
            override val isDialogStyle: Boolean
                get() = true
        };

        abstract val isDialogStyle: Boolean
    }

    companion object KeyboardBinder {

        /**
         * The view is inflated into the content view only once; later calls find it, skip the
         * window wrapping and rebind the fields, the autoClose flag and the container.
         */
        fun install(activity: Activity, autoCloseOnTouchOutside: Boolean, vararg etArray: EditText) {
            val container = activity.findViewById<ViewGroup>(android.R.id.content)
            var keyboardView = container.findViewById<View>(ResourceIds.id.secure_keyboard_view)
            if (keyboardView == null) {
                val layoutInflater = LayoutInflater.from(container.context)
                layoutInflater.inflate(ResourceIds.layout.secure_keyboard_view, container, true)
                keyboardView = container.findViewById(ResourceIds.id.secure_keyboard_view)
                val window = activity.window
                // Wrapping the existing callback lets this view see window touches, and the
                // earlier callback stays in the chain.
                val wrapped = WindowCallbackWrapper(activity.window.callback)
                wrapped.setTouchOutsideListener((keyboardView as WindowCallbackWrapper.TouchOutsideListener))
                window.callback = wrapped
                activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            }
            (keyboardView as SecureKeyboardView?)?.autoClose = autoCloseOnTouchOutside
            (keyboardView as SecureKeyboardView?)?.setInputFields(*etArray)
            (keyboardView as SecureKeyboardView?)?.attach(Parent.Activity, container)
        }

        /**
         * Fails with IllegalArgumentException when no fields are given.
         */
        fun requireFields(vararg etArray: EditText) {
            require(etArray.isNotEmpty()) { B.a(7938) }
        }

        @JvmStatic
        fun hideOn(activity: Activity?) {
            activity?.findViewById<SecureKeyboardView>(ResourceIds.id.secure_keyboard_view)?.hide(activity.findViewById<ViewGroup>(android.R.id.content))
        }

        @JvmStatic
        fun showOn(activity: Activity?) {
            activity?.findViewById<SecureKeyboardView>(ResourceIds.id.secure_keyboard_view)?.show(activity.findViewById<ViewGroup>(android.R.id.content))
        }

        @JvmStatic
        fun setup(activity: Activity, autoCloseOnTouchOutside: Boolean, vararg etArray: EditText) {
            requireFields(*etArray)
            activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            install(activity, autoCloseOnTouchOutside, *etArray)
        }
    }
}
