package com.sydaren.mobile.impl

import android.content.Context
import com.SydaRenMobile.R
import com.sydaren.mobile.api.generated.models.LTError

/** A backend error as the dialogs show it: its code and the server's own message. */
data class ErrorScoped(val code: Int, val serverMessage: String?)

object LtErrorMapper {
    @JvmStatic
    fun toErrorScoped(error: LTError): ErrorScoped = ErrorScoped(error.code, error.message)
}

/**
 * The title and message of an error dialog. The message is the app's text for the code on the
 * screen the call came from (string `error_api_<code>_<screen>`), else its text for the code
 * (`error_api_<code>`, a minus written `n`), else the server's message, else the generic one.
 */
object ErrorTexts {
    @JvmStatic
    fun title(error: ErrorScoped, context: Context, viewContext: CallViewContext): String =
        context.getString(R.string.general_error_title_with_code, error.code)

    @JvmStatic
    fun message(error: ErrorScoped, context: Context, viewContext: CallViewContext): String {
        val code = if (error.code < 0) "n${-error.code}" else error.code.toString()
        val names = listOfNotNull(
            viewContext.localizationSuffix.takeIf { it.isNotEmpty() }?.let { "error_api_${code}_$it" },
            "error_api_$code"
        )
        for (name in names) {
            val id = context.resources.getIdentifier(name, "string", context.packageName)
            if (id != 0) return context.getString(id)
        }
        return error.serverMessage?.takeIf { it.isNotBlank() } ?: context.getString(R.string.error_unknown)
    }
}

/** The message of [this] error for the screen [viewContext]. */
fun LTError.format(context: Context, viewContext: CallViewContext): String =
    ErrorTexts.message(LtErrorMapper.toErrorScoped(this), context, viewContext)
