package com.sydaren.mobile.impl

import android.graphics.Paint
import android.text.method.LinkMovementMethod
import android.widget.TextView

/** Small text-view settings that layouts and screens apply. */
object CompoundBindings {
    fun setUnderlined(view: TextView, underlined: Boolean) {
        view.paintFlags = if (underlined) {
            view.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        } else {
            view.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
        }
    }

    /** Shows [text] with its links clickable. */
    fun setLinkText(view: TextView, text: CharSequence) {
        view.text = text
        view.movementMethod = LinkMovementMethod.getInstance()
    }
}
