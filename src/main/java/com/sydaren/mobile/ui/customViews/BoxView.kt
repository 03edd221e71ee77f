/*
 * Draws one slot of a split-box entry row; the owner calls render with a Mode and the slot's
 * current value. The underlined variant inflates a layout with an EditText and a border. It colors
 * these by mode and rebuilds its screen-reader description whenever the text changes. The circle
 * variant shows only an empty or full icon, and it is removed from accessibility entirely.
 */
package com.sydaren.mobile.ui.customViews

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat
import com.SydaRenMobile.R
import util.StringTable

/**
 * index is the zero-based position of this box in its row. It is spoken as index + 1.
 */
abstract class BoxView(context: Context, val index: Int) : FrameLayout(context) {
    enum class Mode {
        EMPTY,
        HIGHTLIGHTED,
        FILLED
    }

    enum class Style {
        UNDERLINED,
        CIRCLE
    }

    abstract fun render(mode: Mode, value: String)

    class UnderlinedBoxView(
        context: Context,
        index: Int,
        defaultHint: String
    ) : BoxView(context, index) {
        val container: FrameLayout
        val editText: EditText
        val border: View

        init {
            // Inflates into this view with attachToRoot true, so the findViewById calls below can
            // find the children. Those calls must run after this one.
            LayoutInflater.from(context).inflate(
                R.layout.view_splitted_box_underlined_view,
                this,
                true
            )

            container = findViewById(R.id.container)
            editText = findViewById(R.id.splittedBoxTextView)
            border = findViewById(R.id.splittedBoxBorder)

            editText.hint = defaultHint
            // Any text change, including the setText done in render, refreshes the accessibility
            // description.
            editText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    refreshOnTextChange()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })

            // Makes the box clickable, so the accessibility click action set in
            // updateAccessibility has a normal click to trigger.
            isClickable = true
            updateAccessibility()
        }

        override fun render(mode: Mode, value: String) {
            editText.setText(value)
            // EMPTY and FILLED use the same colors. Only HIGHTLIGHTED changes the background and
            // the border tint.
            when (mode) {
                Mode.EMPTY -> {
                    container.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
                    border.setBackgroundColor(ContextCompat.getColor(context, R.color.tint_edittext_border))
                }
                Mode.HIGHTLIGHTED -> {
                    container.setBackgroundColor(ContextCompat.getColor(context, R.color.background_edittext_highlighted))
                    border.setBackgroundColor(ContextCompat.getColor(context, R.color.tint_edittext_border_hightlighted))
                }
                Mode.FILLED -> {
                    container.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
                    border.setBackgroundColor(ContextCompat.getColor(context, R.color.tint_edittext_border))
                }
            }
        }

        private fun refreshOnTextChange() {
            updateAccessibility()
        }

        fun updateAccessibility() {
            // Lets the screen reader focus the whole box as one unit instead of reaching into its
            // children.
            ViewCompat.setScreenReaderFocusable(this, true)
            // Accessibility click on the box performs a regular click
            ViewCompat.replaceAccessibilityAction(
                this,
                AccessibilityActionCompat.ACTION_CLICK,
                null
            ) { view, _ -> view.performClick() }

            // Joins the progress text, formatted with the one-based position, with a suffix. When
            // the EditText holds non-blank text, the suffix is StringTable entry 20187 followed by
            // that text. Otherwise it is entry 20188. For example, index 2 is announced with "3".
            contentDescription = context.getString(
                R.string.activation_code_progress_accessibility,
                (index + 1).toString()
            ) +
                (editText.text.takeIf { !it.isBlank() }?.let { value ->
                    StringTable.get(20187) + value
                } ?: StringTable.get(20188))
        }
    }

    class CircleBoxView(context: Context, index: Int) : BoxView(context, index) {
        val icon: ImageView

        init {
            LayoutInflater.from(context).inflate(R.layout.view_splitted_box_circle_view, this, true)
            icon = findViewById(R.id.view)

            // Circle boxes take no clicks or focus. They are also hidden from accessibility
            // together with their children, so the value they show is never announced.
            isClickable = false
            isFocusable = false
            importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
            ViewCompat.setScreenReaderFocusable(this, false)
        }

        /**
         * The mode is ignored and only emptiness matters. An empty value shows the empty circle,
         * and any other value, such as "5", shows the full one.
         */
        override fun render(mode: Mode, value: String) {
            icon.setImageResource(
                if (value.isEmpty())
                    R.drawable.splitted_box_circle_empty
                else
                    R.drawable.splitted_box_circle_full
            )
        }
    }
}
