package com.sydaren.mobile.impl

import androidx.annotation.StringRes
import com.SydaRenMobile.R

/**
 * An error a transaction can end with, as TransactionErrorEnumHelper lists them: its name, its code
 * and the [text] shown for it. The arguments follow the compiled form of default arguments that the
 * helper calls: a resource whose bit is set in [defaults] (4 the title, 8 the text, 16 the hint)
 * keeps its default, and [marker] is always null.
 */
class TransactionError(
    val name: String,
    val code: Int,
    @StringRes title: Int,
    @StringRes text: Int,
    @StringRes hint: Int,
    defaults: Int,
    marker: Any?,
) {
    class Text(@StringRes val resId: Int)

    /** The message; the technical one by default. */
    val text = Text(if (defaults and 8 != 0) R.string.error_technical else text)
}
