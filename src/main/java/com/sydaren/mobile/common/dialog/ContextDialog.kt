/*
 * Builds and shows a non-cancelable AlertDialog from values collected by the nested Builder,
 * optionally coloring the title and positive button through HTML and making links in the message
 * clickable. Builder setters only store values; create2 passes them to the ContextDialog
 * constructor and immediately calls show, so a context must be set first. Each button click runs
 * its callback and then dismissDialog, which closes the window and clears the context and
 * callbacks, so the same instance cannot be shown again. Companion factories assemble error and
 * blocked-application dialogs.
 */
package com.sydaren.mobile.common.dialog

import android.content.Context
import android.content.DialogInterface
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.SydaRenMobile.R
import com.sydaren.mobile.impl.AppError
import androidx.core.text.HtmlCompat
import l.B

class ContextDialog(builder: Builder) {
    private var context: Context? = builder.context
    private val title = builder.title
    private val message = builder.message

    private val titleColor = builder.titleColor
    private val positiveColor = builder.positiveColor

    private val positiveText = builder.positiveText
    private val negativeText = builder.negativeText

    private val linkify = builder.isLinkify

    private var positiveCallback: (() -> Unit)? = builder.positiveCallback
    private var negativeCallback: (() -> Unit)? = builder.negativeCallback

    private var dialog: AlertDialog? = null

    /**
     * With linkify on, a message containing the string returned by B.a(43891) is parsed whole as
     * HTML; any other message gets link spans for web URLs, email addresses and phone numbers.
     * With linkify off the raw message is returned unchanged.
     */
    private val messageText: CharSequence?
        get() = if (this.linkify) {
            if (message != null && message.contains(B.a(43891))) {
                HtmlCompat.fromHtml(
                    message,
                    0,
                    null,
                    null
                )
            } else {
                val spannable = SpannableString(message)
                Linkify.addLinks(spannable, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS)
                spannable
            }
        } else {
            message
        }

    /**
     * A nonzero positiveColor is treated as a color resource id: it is resolved to a color int,
     * formatted together with the text into R.string.colored_text, and the result is parsed as
     * HTML. Zero leaves the text plain and falls back to the OK string when no text was set.
     */
    private val positiveButtonText: CharSequence
        get() = if (this.positiveColor != 0)
            HtmlCompat.fromHtml(
                context!!.getString(
                    R.string.colored_text,
                    ContextCompat.getColor(context!!, positiveColor),
                    positiveText
                ),
                0,
                null,
                null
            )
        else
            positiveText ?: context!!.getString(R.string.action_ok_title)

    /**
     * Follows the same rule as the positive button: a nonzero titleColor such as
     * R.color.text_error is resolved and applied through the colored_text HTML, while zero returns
     * the title as given.
     */
    private val titleText: CharSequence?
        get() = if (this.titleColor != 0)
            HtmlCompat.fromHtml(
                context!!.getString(
                    R.string.colored_text,
                    ContextCompat.getColor(context!!, titleColor),
                    title
                ),
                0,
                null,
                null
            )
        else
            title

    /**
     * Can run more than once per dialog, because the button handlers call it and the dismiss
     * listener then calls it again. The isShowing check prevents a repeated dismiss. After the
     * first call the context is null, so calling show again would throw at context!!.
     */
    fun dismissDialog() {
        dialog?.takeIf { it.isShowing }?.dismiss()
        context = null
        positiveCallback = null
        negativeCallback = null
    }

    fun show(): ContextDialog {
        // Throws if no context was set, or if dismissDialog has already cleared it.
        val builder = AlertDialog.Builder(context!!, R.style.AppTheme_Dialog)
        builder.apply {
            negativeText?.let { negative ->
                setNegativeButton(negative) { dialogInterface, i -> onNegativeClick(this@ContextDialog, dialogInterface, i) }
            }
            setTitle(titleText)
            setMessage(messageText)
            // Back presses and outside touches do not close the dialog, so the buttons are the
            // normal way out. The cancel listener still routes to dismissDialog.
            setCancelable(false)
            setOnCancelListener { dialog -> onCancel(this@ContextDialog, dialog) }
            setOnDismissListener { dialog -> onDismiss(this@ContextDialog, dialog) }
            setPositiveButton(positiveButtonText) { dialogInterface, i -> onPositiveClick(this@ContextDialog, dialogInterface, i) }
        }
        // The dialog must already be shown before its message view can be looked up below.
        dialog = builder.create().apply { show() }

        // Link spans are not clickable on their own. Setting LinkMovementMethod on the message
        // TextView sends touches to those spans.
        if (linkify) {
            dialog!!.findViewById<TextView>(android.R.id.message)!!.apply {
                movementMethod = LinkMovementMethod.getInstance()
                setLinkTextColor(ContextCompat.getColor(this@ContextDialog.context!!, R.color.text_link))
            }
        }

        return this
    }


    /**
     * The callback runs before dismissDialog because dismissDialog sets both callbacks to null.
     */
    private fun onNegativeClick(contextDialog: ContextDialog, dialogInterface: DialogInterface, action: Int) {
        contextDialog.negativeCallback?.invoke()
        contextDialog.dismissDialog()
    }

    private fun onDismiss(contextDialog: ContextDialog, dialog: DialogInterface) {
        contextDialog.dismissDialog()
    }

    private fun onCancel(contextDialog: ContextDialog, dialog: DialogInterface) {
        contextDialog.dismissDialog()
    }

    /**
     * Same order as the negative handler: invoke the callback first, then clear state.
     */
    private fun onPositiveClick(contextDialog: ContextDialog, dialogInterface: DialogInterface, action: Int) {
        contextDialog.positiveCallback?.invoke()
        contextDialog.dismissDialog()
    }

    /**
     * Holds values that the ContextDialog constructor reads once. Colors default to 0, meaning
     * uncolored, and both callbacks default to the no-op DEFAULT_CALLBACK.
     */
    class Builder {
        val positiveColor: Int get() = _positiveColor
        private var _positiveColor: Int = 0

        val context: Context? get() = _context
        private var _context: Context? = null

        val message: String? get() = _message
        private var _message: String? = null

        val title: String? get() = _title
        private var _title: String? = null

        val negativeCallback: () -> Unit get() = _negativeCallback
        private var _negativeCallback: () -> Unit = DEFAULT_CALLBACK

        val negativeText: String? get() = _negativeText
        private var _negativeText: String? = null

        val positiveCallback: () -> Unit get() = _positiveCallback
        private var _positiveCallback: () -> Unit = DEFAULT_CALLBACK

        val positiveText: String? get() = _positiveText
        private var _positiveText: String? = null

        val isLinkify: Boolean get() = _linkify
        private var _linkify = false

        val titleColor: Int get() = _titleColor
        private var _titleColor: Int = 0

        fun setTitleColor(color: Int): Builder {
            _titleColor = color
            return this
        }

        fun setContext(context: Context): Builder {
            _context = context
            return this
        }

        fun setMessage2(message: String): Builder {
            _message = message
            return this
        }

        fun setNegativeCallback(negativeCallback: () -> Unit): Builder {
            _negativeCallback = negativeCallback
            return this
        }

        fun setNegativeText(negativeText: String): Builder {
            _negativeText = negativeText
            return this
        }

        fun setPositiveCallback(positiveCallback: () -> Unit): Builder {
            _positiveCallback = positiveCallback
            return this
        }

        fun setPositiveText(positiveText: String): Builder {
            _positiveText = positiveText
            return this
        }

        fun setLinkify(linkify: Boolean): Builder {
            _linkify = linkify
            return this
        }

        fun setTitle(title: String): Builder {
            _title = title
            return this
        }

        /**
         * Shows the dialog immediately, so setContext must have been called beforehand.
         */
        fun create2(): ContextDialog {
            return ContextDialog(this).show()
        }

        companion object {
            @JvmStatic
            fun newBuilder(): Builder {
                return Builder()
            }
        }
    }

    companion object {

        val DEFAULT_CALLBACK: () -> Unit = {}

        /**
         * Uses the error's short text as the title and its display text as the message. Only the
         * default OK button is shown, and it has no callback.
         */
        @JvmStatic
        fun createErrorDialog(context: Context, error: AppError): ContextDialog {
            return Builder.newBuilder()
                    .setContext(context)
                    .setMessage2(error.toDisplayText(context))
                    .setTitle(error.toShortText(context))
                    .create2()
        }

        /**
         * passcodeAttemptsCount is the only format argument for the blocked-message string. The
         * title is colored with R.color.text_error through titleText's HTML path.
         */
        @JvmStatic
        fun createBlockedDialog(context: Context, passcodeAttemptsCount: Int): ContextDialog {
            return Builder.newBuilder()
                    .setContext(context)
                    .setTitle(context.getString(R.string.application_blocked_title))
                    .setMessage2(String.format(context.getString(R.string.application_blocked_dialog_message), passcodeAttemptsCount))
                    .setTitleColor(R.color.text_error)
                    .setPositiveText(context.getString(R.string.action_ok_title))
                    .create2()
        }
    }
}
