package com.sydaren.mobile.impl

import android.graphics.Paint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.UnderlineSpan
import android.widget.TextView
import androidx.core.text.HtmlCompat

/** Text binding adapters: HTML text, a text with an underlined second part, underlined views, links. */
object CompoundBindings {
    /** Shows [html] with its markup and lets its links open. */
    @JvmStatic
    fun bindText(view: TextView, html: String) = setLinkText(view, HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY))

    /** Shows [primary] followed by [secondary], the latter underlined when [underlineSecondary]. */
    @JvmStatic
    fun bindText(view: TextView, primary: String, secondary: String, underlineSecondary: Boolean?) {
        val text = SpannableStringBuilder(primary).append(' ')
        val start = text.length
        text.append(secondary)
        if (underlineSecondary == true) text.setSpan(UnderlineSpan(), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        view.text = text
    }

    @JvmStatic
    fun setUnderlined(view: TextView, underlined: Boolean) {
        view.paintFlags = if (underlined) view.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        else view.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
    }

    @JvmStatic
    fun setLinkText(view: TextView, text: CharSequence) {
        view.text = text
        view.movementMethod = LinkMovementMethod.getInstance()
    }
}
