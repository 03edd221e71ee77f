/*
 * String and text helpers: two null-tolerant emptiness checks, and a linkify step that returns the
 * text with each URLSpan swapped for one whose click opens the link through BrowserLauncher.
 */
@file:JvmName("StringUtils")

package com.sydaren.mobile.utils.extension

import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.View
import com.sydaren.mobile.impl.BrowserLauncher

/**
 * A null receiver counts as blank, so null gives false.
 */
fun String?.isNotBlank(): Boolean = !(this?.isBlank() ?: true)

/** Null counts as empty. */
fun String?.isNotNullOrEmpty(): Boolean = !isNullOrEmpty()

fun CharSequence.linkify(): Spannable? {
    // Empty input yields null, not an empty Spannable.
    if (isEmpty()) {
        return null
    }
    // A Spannable receiver is changed in place, so the caller's own text gets the new spans; other
    // text is copied first.
    val linkifyText = if (this is Spannable) this else SpannableString(this)

    val linkifyList = linkifyText.getSpans(0, linkifyText.length, URLSpan::class.java)

    // Auto-detection runs only when no URLSpan exists yet, so links that are already there are
    // kept.
    if(linkifyList.isEmpty()) {
        Linkify.addLinks(linkifyText, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS) // auto-linkify web urls, e-mail addresses and phone numbers
    }

    // Spans are queried again so that links just added by Linkify are also replaced.
    for (span in linkifyText.getSpans(0, linkifyText.length, URLSpan::class.java)) {
        // replace every span with our own span that launches the url differently
        val start = linkifyText.getSpanStart(span)
        val end = linkifyText.getSpanEnd(span)
        linkifyText.removeSpan(span)
        val linkSpan: URLSpan = object : URLSpan(span.url) {
            override fun onClick(widget: View) {
                val uri = Uri.parse(url)
                BrowserLauncher.open(widget.context, uri, forceSystemBrowser = false, trackUse = true)
            }
        }
        // Exclusive bounds keep text inserted at either edge outside the link.
        linkifyText.setSpan(linkSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    return linkifyText
}
