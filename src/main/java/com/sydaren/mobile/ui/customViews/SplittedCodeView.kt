package com.sydaren.mobile.ui.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.InverseBindingListener
import com.SydaRenMobile.R

/**
 * A code shown one character per box: underlined boxes show the characters (activation code),
 * circle boxes only whether a place is filled (PIN); a line of text under the boxes shows the
 * hint (or what is wrong with the code). The code is set by the layout binding or by the
 * NumericKeyPadView linked to it, or typed into [editText] (underlined boxes) by the keyboard the
 * screen attaches to it; every change is reported to the code listener.
 */
class SplittedCodeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val length: Int
    private val boxes: List<BoxView>
    private val hintView = TextView(context).apply { gravity = Gravity.CENTER; visibility = View.GONE }
    private var codeListener: InverseBindingListener? = null

    /** The field a keyboard types the code into: out of sight (the boxes show the code), no system keyboard. */
    val editText: EditText = EditText(context).apply {
        alpha = 0f
        isCursorVisible = false
        showSoftInputOnFocus = false
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        doAfterTextChanged { this@SplittedCodeView.text = it?.toString() ?: "" }
    }

    /** The code; characters past the number of boxes are dropped. */
    var text: String = ""
        set(value) {
            val code = value.take(length)
            // The typing field keeps the code (cut to the boxes), with the cursor at its end.
            if (editText.text.toString() != code) {
                editText.setText(code)
                editText.setSelection(code.length)
            }
            if (code == field) return
            field = code
            render()
            codeListener?.onChange()
        }

    init {
        orientation = VERTICAL
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SplittedCodeView)
        length = typedArray.getInteger(R.styleable.SplittedCodeView_codeLength, 6)
        val style = BoxView.Style.values()[typedArray.getInt(R.styleable.SplittedCodeView_boxStyle, 0)]
        typedArray.recycle()

        boxes = (0 until length).map { index ->
            when (style) {
                BoxView.Style.UNDERLINED -> BoxView.UnderlinedBoxView(context, index, "")
                BoxView.Style.CIRCLE -> BoxView.CircleBoxView(context, index)
            }
        }
        addView(LinearLayout(context).apply {
            gravity = Gravity.CENTER
            boxes.forEach { addView(it) }
        })
        addView(hintView)
        if (style == BoxView.Style.UNDERLINED) addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, 1))
        isFocusable = true
        render()
    }

    fun isCodeComplete(): Boolean = text.length == length

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: android.graphics.Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        render()
    }

    /** Filled places show their character; with focus, the next free place is highlighted. */
    private fun render() {
        boxes.forEachIndexed { index, box ->
            val mode = when {
                index < text.length -> BoxView.Mode.FILLED
                index == text.length && hasFocus() -> BoxView.Mode.HIGHTLIGHTED
                else -> BoxView.Mode.EMPTY
            }
            box.render(mode, text.getOrNull(index)?.toString() ?: "")
        }
    }

    companion object {
        @JvmStatic
        fun getCode(view: SplittedCodeView): String = view.text

        @JvmStatic
        fun setCode(view: SplittedCodeView, code: String?) {
            view.text = code ?: ""
        }

        @JvmStatic
        fun setHint(view: SplittedCodeView, hint: String?) {
            view.hintView.text = hint
            view.hintView.visibility = if (hint.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        @JvmStatic
        fun setCodeListener(view: SplittedCodeView, listener: InverseBindingListener?) {
            view.codeListener = listener
        }
    }
}
