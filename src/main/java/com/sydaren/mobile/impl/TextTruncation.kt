/*
 * Slices dpi text around the range h(), with m2j.l as its start and m2j.k as its end.
 */
package com.sydaren.mobile.impl

val dpi.selectedText: CharSequence
    get() = subSequence(
        m2j.l(h()),
        m2j.k(h())
    )

/**
 * With selection end 5, maxChars 3 and length 6, this returns the text from 5 until 6.
 */
fun dpi.takeAfterSelection(maxChars: Int): CharSequence {
    val start = m2j.k(h())
    val selectionEnd = m2j.k(h())
    val sum = selectionEnd + maxChars
    // An overflowing sum falls back to the whole length.
    val end = minOf(
        if (((maxChars xor sum) and (selectionEnd xor sum)) < 0) length else sum,
        length
    )
    return subSequence(start, end)
}

/**
 * With selection start 2 and maxChars 5, this returns the text from 0 until 2.
 */
fun dpi.takeBeforeSelection(maxChars: Int): CharSequence {
    val selectionStart = m2j.l(h())
    val difference = selectionStart - maxChars
    // An overflowing difference falls back to 0.
    val start = maxOf(
        0,
        if (((maxChars xor selectionStart) and (selectionStart xor difference)) < 0) 0 else difference
    )
    val end = m2j.l(h())
    return subSequence(start, end)
}
