package com.sydaren.mobile.impl

/**
 * Returns the index of the first `'\n'` at or after [startIndex], or the
 * length of the text if the line is the last one.
 */
fun CharSequence.findLineEnd(startIndex: Int): Int {
    var i = startIndex
    val length = this.length
    while (i < length) {
        if (this[i] == '\n') return i
        i++
    }
    return this.length
}

/**
 * Returns the index right after the last `'\n'` before [startIndex], or `0`
 * if the line is the first one.
 */
fun CharSequence.findLineStart(startIndex: Int): Int {
    // startIndex may equal length but not exceed it. For "ab\ncd", index 4 gives 3.
    for (i in startIndex downTo 1) {
        if (this[i - 1] == '\n') return i
    }
    return 0
}

/**
 * Returns the range of the whole line containing [index], without the
 * surrounding newline characters.
 */
fun CharSequence.lineRange(index: Int): TextSpan = TextSpan(
    findLineStart(index),
    findLineEnd(index)
)
