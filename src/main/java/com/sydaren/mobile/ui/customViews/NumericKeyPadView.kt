/*
 * Builds a numeric keypad from the shared keys array, putting one KeyButtonView per key into four
 * horizontal rows of three. A click runs ViewUtils.handleClick and tells the optional KeyListener.
 * It then edits the text of an attached SplittedCodeView and afterwards enables the done key only
 * while that view reports a complete code. The done key's icon and tint follow doneStyle, which is
 * read from a styled attribute at construction and can be changed later through the companion's
 * apply functions.
 */
package com.sydaren.mobile.ui.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.SydaRenMobile.R
import com.google.android.material.button.MaterialButton
import com.sydaren.mobile.impl.ResourceIds
import com.sydaren.mobile.impl.ViewUtils
import androidx.core.content.ContextCompat
import com.sydaren.mobile.impl.z60
import lyfcvhmk.x

class NumericKeyPadView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Order matters: buttons are placed three per row by index, giving 1-2-3, 4-5-6, 7-8-9 and
         * backspace-0-done. Because the array is in the companion, it and its DoneKey object are
         * shared by every keypad instance, and the doneStyle setter writes that object's style.
         */
        val keys = arrayOf(
            Key.DigitKey(1),
            Key.DigitKey(2),
            Key.DigitKey(3),
            Key.DigitKey(4),
            Key.DigitKey(5),
            Key.DigitKey(6),
            Key.DigitKey(7),
            Key.DigitKey(8),
            Key.DigitKey(9),
            Key.BackspaceKey,
            Key.DigitKey(0),
            Key.DoneKey(DoneStyle.OK)
        )

        /**
         * Static entry points for Java callers, and the way code outside the class sets the
         * private doneStyle, keyListener and codeView.
         */
        @JvmStatic
        @z60
        fun NumericKeyPadView.applyDoneStyle(style: NumericKeyPadView.DoneStyle) {
            this.doneStyle = style
        }

        @JvmStatic
        @z60
        fun NumericKeyPadView.applyKeyListener(keyListener: NumericKeyPadView.KeyListener) {
            this.keyListener = keyListener

        }

        @JvmStatic
        @z60
        fun NumericKeyPadView.applyCodeView(codeView: SplittedCodeView) {
            this.codeView = codeView
        }
    }

    enum class DoneStyle {
        NEXT, OK
    }


    sealed class Key {
        class DigitKey(digitValue: Byte) : Key() {
            init {
                // A digit outside 0..9 throws IllegalArgumentException at construction.
                require(digitValue in 0..9) { x.a(11158) }
            }

            val digit = digitValue.toInt()

            /**
             * Equality and hash depend only on digit, so two DigitKey(5) instances compare equal.
             */
            override fun equals(other: Any?): Boolean {
                return this === other || other is DigitKey && digit == other.digit
            }

            override fun toString() = x.a(11159) + digit + x.a(11160)
            override fun hashCode(): Int {
                return digit
            }

            val label
                get() = this.digit.toString()
        }

        object BackspaceKey : Key()
        /**
         * style is mutable so the keypad can switch the icon between NEXT and OK after
         * construction.
         */
        class DoneKey(var style: DoneStyle) : Key() {

        }
    }

    class KeyButtonView(context: Context, val key: Key, onKey: (Key) -> Unit) :
        FrameLayout(context) {
        val button: MaterialButton

        init {
            val inflater = LayoutInflater.from(context)
            inflater.inflate(R.layout.view_numeric_key_view, this, true)

            // The click first goes through ViewUtils.handleClick, then reports this button's own
            // key to the callback the keypad supplied.
            button = this.findViewById<MaterialButton>(R.id.button).apply {
                setOnClickListener {
                    ViewUtils.handleClick(it)
                    onKey(key)
                }
            }
            updateContent()
        }

        val isButtonEnabled
            get() = button.isEnabled

        /**
         * Only an enabled button holding a DoneKey gets the style colour; a disabled done key
         * falls back to the disabled colour.
         */
        fun updateIconTint() {
            when {
                isButtonEnabled && key is Key.DoneKey -> {
                    button.iconTint = ContextCompat.getColorStateList(
                        context,
                        when (key.style) {
                            DoneStyle.NEXT -> R.color.background_button_digipas_next
                            DoneStyle.OK -> R.color.background_button_digipas_ok
                        }
                    )
                }
                else -> {
                    button.iconTint =
                        ContextCompat.getColorStateList(context, R.color.background_button_digipas_disabled)
                }
            }
        }

        fun updateContent() {
            when (key) {
                is Key.DigitKey -> {
                    button.text = key.label
                }
                is Key.BackspaceKey -> {
                    // Backspace and done show icons instead of a text label, with the button
                    // background removed.
                    button.background = null
                    button.setIconResource(R.drawable.ic_numberpad_backspace)
                    button.contentDescription = context.getString(R.string.btn_delete)
                }
                is Key.DoneKey -> {
                    button.background = null
                    button.setIconResource(
                        when (key.style) {
                            DoneStyle.NEXT -> R.drawable.ic_east_arrow_24
                            DoneStyle.OK -> R.drawable.ic_checkmark
                        }
                    )
                    // Each refresh of the done key, including one after a style change, leaves it
                    // disabled until the code view's check enables it again.
                    setButtonEnabled(false)
                    button.contentDescription = context.getString(R.string.action_ok_title)
                    updateIconTint()
                }
            }
        }

        /**
         * The tint is recomputed here because updateIconTint reads isEnabled.
         */
        fun setButtonEnabled(enabled: Boolean) {
            button.isEnabled = enabled
            updateIconTint()
        }

    }

    interface KeyListener {
        fun onKeyPressed(key: Key)
    }

    private var keyListener: KeyListener? = null
    private var codeView: SplittedCodeView? = null
    /**
     * Setting this writes the new style into the last button's DoneKey and redraws that button.
     * The assignment in init therefore builds buttonBoxes before container is set, which works
     * because building buttons never touches container.
     */
    private var doneStyle: DoneStyle = DoneStyle.OK
        set(value) {
            field = value
            buttonBoxes.lastOrNull()?.key?.let {
                if (it is Key.DoneKey)
                    it.style = value
            }
            buttonBoxes.lastOrNull()?.updateContent()
        }


    private val rows: List<LinearLayout> by lazy {
        (0 until 4).map {
            LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
            }
        }
    }

    private val buttonBoxes: List<KeyButtonView> by lazy {
        keys.map { key ->
            KeyButtonView(context, key) { key ->
                keyListener?.onKeyPressed(key)
                // Without an attached code view, clicks only reach the listener. A digit appends
                // its label, e.g. text "12" plus key 3 becomes "123"; backspace replaces the whole
                // text with a fixed value; done leaves the text unchanged.
                codeView?.let {
                    it.text = when (key) {
                        is Key.DigitKey -> it.text + key.label
                        Key.BackspaceKey -> lyfcvhmk.x.a(2919)
                        is Key.DoneKey -> it.text
                    }
                    // Posting runs the completeness check after this click handler returns,
                    // against the text just set.
                    it.post {
                        doneKey?.setButtonEnabled(it.isCodeComplete())
                    }
                }
            }
        }
    }

    // The done key is the last entry of [keys].
    private val doneKey: KeyButtonView?
        get() = buttonBoxes.lastOrNull()

    private val container: LinearLayout

    init {
        val inflater = LayoutInflater.from(context)
        val view: View = inflater.inflate(R.layout.view_numeric_keypad_view, this, true)

        val typedArray = context.obtainStyledAttributes(
            attrs,
            ResourceIds.styleable.NumericKeyPadView
        )
        // Attribute index 0 is read as a DoneStyle ordinal, where the default 0 means NEXT; a
        // value outside 0..1 throws when indexing values().
        doneStyle =
            DoneStyle.values()[typedArray.getInteger(
                0,
                0
            )]
        typedArray.recycle()


        container = view.findViewById<LinearLayout>(R.id.container)

        // container must be assigned before this call, because addKeysToRows adds the rows to it.
        addKeysToRows()
    }

    fun addKeysToRows() {
        rows.forEach {
            container.addView(
                it,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
                )
            )
        }

        // index / 3 picks the row, e.g. index 9 (backspace) goes to row 3. Width 0 with weight 1
        // splits each row equally among its three buttons.
        buttonBoxes.forEachIndexed { index, button ->
            rows[index / 3].addView(
                button,
                LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).also { params ->
                    params.weight = 1f
                })
        }
    }
}
