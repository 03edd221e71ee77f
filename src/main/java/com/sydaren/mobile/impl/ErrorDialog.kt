/*
 * Builds and immediately shows a non-cancelable alert dialog for errors, link confirmations and
 * passcode attempt warnings. The companion factories fill a Builder. Its build() constructs an
 * ErrorDialog from the builder's fields and calls show(), so every factory returns a dialog that
 * is already on screen. show() derives the title, message and positive label from the stored color
 * and linkify settings. Every close path (button clicks, cancel and dismiss) ends in dismiss(),
 * which drops the dialog's context and listeners.
 */
package com.sydaren.mobile.impl

import androidx.core.content.ContextCompat
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import com.sydaren.mobile.Resources2
import com.sydaren.mobile.api.generated.models.LTError
import com.sydaren.mobile.utils.extension.linkify

internal class ErrorDialog(builder: Builder) {
    /**
     * Held as a var so dismiss() can null it. The builder methods below dereference it with !!, so
     * a Builder without setContext throws when build() runs show().
     */
    private var context: Context? = builder.context
    private val title: String? = builder.title
    private val message: String? = builder.message
    private val titleColor: Int = builder.titleColor
    private val messageColor: Int = builder.messageColor
    private val positiveLabel: String? = builder.positiveText
    private val negativeLabel: String? = builder.negativeText
    private val linkify: Boolean = builder.linkify

    /**
     * These are nullable and mutable only so dismiss() can clear them. The builder always supplies
     * a non-null lambda, which is empty when unset.
     */
    private var positiveListener: (() -> Unit)? = builder.positiveListener
    private var negativeListener: (() -> Unit)? = builder.negativeListener

    /**
     * Assigned inside show() from the created AlertDialog. It is null before that, so dismiss()
     * reaches it with a safe call.
     */
    private var dialog: AlertDialog? = null

    /**
     * With linkify off, the message passes through unchanged. With it on, text containing "href"
     * is parsed as HTML so its anchors become spans. Any other text goes through the linkify
     * extension, falling back to the raw message if that yields null.
     */
    private fun buildMessage(): CharSequence? {
        return if (linkify) {
            if (message?.contains("href") == true) {
                HtmlCompat.fromHtml(message, 0, null, null)
            } else {
                message?.linkify() ?: message
            }
        } else {
            message
        }
    }

    /**
     * A titleColor of 0 means no color, and the plain title is returned. Otherwise the color
     * resource is resolved to an int, inserted with the title into the coloredTextFormat string,
     * and the result is parsed as HTML. fromPasscodeAttempts is the factory that takes this path.
     */
    private fun buildTitle(): CharSequence? {
        return if (titleColor == 0) {
            title
        } else {
            val colorAsString = ContextCompat.getColor(context!!, titleColor)
            HtmlCompat.fromHtml(
                context!!.getString(
                    Resources2.ErrorMessages.coloredTextFormat,
                    colorAsString,
                    title
                ),
                0,
                null,
                null
            )
        }
    }

    /**
     * Only the uncolored branch falls back to the default positive label when none was given. The
     * colored branch mirrors buildTitle but is keyed on messageColor and formats positiveLabel as
     * it stands.
     */
    private fun buildPositiveLabel(): CharSequence {
        return if (messageColor == 0) {
            positiveLabel ?: context!!.getString(Resources2.ErrorMessages.defaultPositiveLabel)
        } else {
            val colorAsString = ContextCompat.getColor(context!!, messageColor)
            HtmlCompat.fromHtml(
                context!!.getString(
                    Resources2.ErrorMessages.coloredTextFormat,
                    colorAsString,
                    positiveLabel
                ),
                0,
                null,
                null
            )
        }
    }

    private fun show(): ErrorDialog {
        // Cancelable false blocks the back button and outside taps, so the buttons are the way
        // out. The cancel and dismiss listeners still route any other close through dismiss().
        val builder =
            AlertDialog.Builder(context!!, Resources2.Styles.alertDialogTheme).also { builder ->
                negativeLabel?.let {
                    builder.setNegativeButton(it) { _, _ ->
                        negativeListener?.invoke()
                        // The listener is invoked before dismiss(), because dismiss() nulls the
                        // listener fields.
                        dismiss()
                    }
                }
            }
                .setTitle(buildTitle())
                .setMessage(buildMessage())
                .setCancelable(false)
                .setOnCancelListener { dismiss() }
                .setOnDismissListener { dismiss() }
                .setPositiveButton(buildPositiveLabel()) { _, _ ->
                    positiveListener?.invoke()
                    dismiss()
                }
                .create()
                .also {
                    // Stored before showing so that dismiss(), which every button and listener
                    // calls, can reach the dialog.
                    dialog = it
                }
        dialog!!.show()

        // The message TextView exists only after show(), so link handling is set up here. Without
        // LinkMovementMethod, the link spans from buildMessage would not respond to taps.
        if (linkify) {
            (dialog!!.findViewById<TextView>(android.R.id.message)!!).also { textView ->
                textView.movementMethod = LinkMovementMethod.getInstance()
                context!!.let {
                    textView.setLinkTextColor(
                        ContextCompat.getColor(
                            it,
                            Resources2.Colors.linkColor
                        )
                    )
                }
            }
        }

        // Returned so Builder.build() can hand back the shown instance.
        return this
    }

    /**
     * Runs more than once per close: a button click calls it, and the resulting dismissal fires
     * the dismiss listener, which calls it again. The isShowing check skips the second dialog
     * dismissal.
     */
    fun dismiss() {
        dialog?.takeIf { it.isShowing }?.dismiss()
        context = null
        positiveListener = null
        negativeListener = null
    }

    /**
     * Collects settings through chained setters that return the builder. The properties have
     * private setters, so only those methods change them, and ErrorDialog reads them once in its
     * constructor.
     */
    internal class Builder {
        var title: String? = null
            private set

        var message: String? = null
            private set

        var titleColor: Int = 0
            private set

        // Never set by the builder, so the positive label is only colored when a subclass-free default applies.
        var messageColor: Int = 0
            private set

        var context: Context? = null
            private set

        /**
         * Defaults to an empty lambda, so a dialog built without a listener still closes on the
         * positive button.
         */
        var positiveListener: () -> Unit = {}
            private set

        var negativeListener: () -> Unit = {}
            private set

        var negativeText: String? = null
            private set

        var positiveText: String? = null
            private set

        var linkify: Boolean = false
            private set

        fun setTitle(title: String) = apply { this.title = title }

        fun setTitleColor(color: Int) = apply { this.titleColor = color }

        fun setMessage(message: String) = apply { this.message = message }

        fun setContext(context: Context) = apply { this.context = context }

        fun setNegativeListener(negativeListener: () -> Unit) =
            apply { this.negativeListener = negativeListener }

        fun setNegativeText(text: String) = apply { this.negativeText = text }

        fun setPositiveListener(positiveListener: () -> Unit) =
            apply { this.positiveListener = positiveListener }

        fun setPositiveText(text: String) = apply { this.positiveText = text }

        fun setLinkify(linkify: Boolean) = apply { this.linkify = linkify }

        /**
         * The dialog is shown as part of building, so setContext must be called first.
         */
        fun build(): ErrorDialog {
            return ErrorDialog(this).show()
        }

        companion object {
            fun newBuilder() = Builder()
        }
    }

    companion object {
        /**
         * Wraps the URI in an Intent whose action comes from the string table and hands it to the
         * caller's callback. Any exception from building or handling the intent is swallowed, so
         * the positive button's dismiss() still runs.
         */
        private fun openUrl(fl: (Intent) -> Unit, urlToOpen: Uri) {
            try {
                fl.invoke(Intent(StringTable.StringDecoder.decode(46407), urlToOpen))
            } catch (e: Exception) {
                // Failures while opening the URL are ignored.
            }
        }

        internal fun fromUrl(
            context: Context,
            url: Uri,
            positiveListener: (Intent) -> Unit
        ): ErrorDialog {
            // The dialog is titled with the link's host, or with the unknown-host text when the
            // URI has none. A cancel button is added whose listener is the builder's empty
            // default.
            return ErrorDialog.Builder
                .newBuilder()
                .setContext(context)
                .setTitle(
                    url.host ?: context.getString(Resources2.ErrorMessages.unknownHost)
                )
                .setMessage(
                    context.getString(Resources2.ErrorMessages.openLinkMessage)
                )
                .setNegativeText(
                    context.getString(Resources2.ErrorMessages.cancelLabel)
                )
                .setPositiveListener {
                    openUrl(
                        positiveListener,
                        url
                    )
                }.build()
        }

        internal fun fromErrorScoped(
            context: Context,
            errorScoped: ErrorScoped,
            userViewContext: CallViewContext,
            positiveListener: () -> Unit
        ): ErrorDialog {
            // Uses the same title and message source as fromLtError but leaves linkify off, so
            // links in the text stay plain.
            return ErrorDialog.Builder
                .newBuilder()
                .setContext(context)
                .setTitle(
                    ErrorTexts.title(
                        errorScoped,
                        context,
                        userViewContext
                    )
                )
                .setPositiveListener(positiveListener)
                .setMessage(
                    ErrorTexts.message(
                        errorScoped,
                        context,
                        userViewContext
                    )
                )
                .build()
        }

        /**
         * Sets no positive listener or text, so the button shows the default label and only closes
         * the dialog.
         */
        internal fun fromError(context: Context, error: AppError): ErrorDialog {
            return ErrorDialog.Builder
                .newBuilder()
                .setContext(context)
                .setMessage(error.toDisplayText(context))
                .setTitle(error.toShortText(context))
                .build()
        }

        internal fun fromLtError(
            context: Context,
            ltError: LTError,
            userViewContext: CallViewContext,
            positiveListener: () -> Unit
        ): ErrorDialog {
            // Converts the error to its scoped form separately for the title and the message, then
            // enables linkify so links in the message are tappable.
            return ErrorDialog.Builder
                .newBuilder()
                .setContext(context)
                .setTitle(
                    ErrorTexts.title(
                        LtErrorMapper.toErrorScoped(ltError),
                        context,
                        userViewContext
                    )
                )
                .setPositiveListener(positiveListener)
                .setMessage(
                    ErrorTexts.message(
                        LtErrorMapper.toErrorScoped(ltError),
                        context,
                        userViewContext
                    )
                )
                .setLinkify(true)
                .build()
        }

        internal fun fromPasscodeAttempts(
            context: Context,
            passcodeAttemptsCount: Int
        ): ErrorDialog {
            // The count is substituted into the message resource with String.format. The title
            // takes the colored path in buildTitle, and the positive text is set explicitly to the
            // default label.
            return ErrorDialog.Builder
                .newBuilder()
                .setContext(context)
                .setTitle(
                    context.getString(
                        Resources2.ErrorMessages.passcodeAttemptsTitle
                    )
                )
                .setMessage(
                    String.format(
                        context.getString(
                            Resources2.ErrorMessages.passcodeAttemptsMessage
                        ),
                        passcodeAttemptsCount
                    )
                )
                .setTitleColor(Resources2.Colors.passcodeTitleColor)
                .setPositiveText(
                    context.getString(
                        Resources2.ErrorMessages.defaultPositiveLabel
                    )
                ).build()
        }
    }
}
