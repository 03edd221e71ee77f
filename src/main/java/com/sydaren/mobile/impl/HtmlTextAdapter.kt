package com.sydaren.mobile.impl

import android.app.Activity
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.core.text.HtmlCompat

/** Shows the HTML of a text view's text, with its links opening from [activity]. */
class HtmlTextAdapter(private val activity: Activity) {
    fun attach(view: TextView) {
        view.text = HtmlCompat.fromHtml(view.text.toString(), HtmlCompat.FROM_HTML_MODE_COMPACT)
        view.movementMethod = LinkMovementMethod.getInstance()
        view.linksClickable = !activity.isFinishing
    }
}
