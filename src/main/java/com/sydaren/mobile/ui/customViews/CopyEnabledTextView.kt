package com.sydaren.mobile.ui.customViews

import android.content.ClipboardManager
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.sydaren.mobile.impl.ClipboardHelper
import com.sydaren.mobile.impl.performSingleHaptic

/**
 * A text view whose text is copied to the clipboard on long click or from the Copy menu action.
 */
class CopyEnabledTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    init {
        configureCopyBehavior()
        configureCopyBehavior()
    }

    /**
     * Enables text selection and long-click to copy to clipboard.
     */
    private fun configureCopyBehavior() {
        setTextIsSelectable(true)
        isFocusable = true
        isClickable = true
        isLongClickable = true

        // Returning true consumes the long click, so it copies the whole text.
        setOnLongClickListener {
            copyTextToClipboard()
            true
        }
    }

    /**
     * Copy the current text to the device clipboard.
     */
    fun copyTextToClipboard() {
        val clipboard = context.getSystemService(ClipboardManager::class.java)


        // The helper is given 30 seconds before clearing. The label is the clip description and is
        // not shown as text.
        ClipboardHelper.copyTextWithAutoClear(
            clipboard!!,
            description = "ExampleBrand",
            value = text.toString(),
            autoClearSeconds = 30
        )

        // Signal feedback to the user.
        performSingleHaptic()

        clearFocus()
    }

    /**
     * Override the Copy menu behavior.
     */
    override fun onTextContextMenuItem(id: Int): Boolean {
        return when (id) {
            // The menu Copy action uses the same path as a long click, so it copies the whole text
            // rather than only the selected part.
            android.R.id.copy -> {
                copyTextToClipboard()
                true
            }
            else -> super.onTextContextMenuItem(id)
        }
    }
}
