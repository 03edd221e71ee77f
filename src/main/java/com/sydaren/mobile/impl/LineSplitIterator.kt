package com.sydaren.mobile.impl

import java.util.NoSuchElementException

internal class LineSplitIterator(
    private val s: CharSequence
) : Iterator<String> {

    /**
     * The current state of the iterator.
     *
     * 0 - unknown.
     * 1 - has next.
     * 2 - no more items.
     */
    private var state = 0

    /**
     * The position in [s] to start looking from
     */
    private var position = 0

    /**
     * The end of the current line, where its newline starts
     */
    private var nextStart = 0

    /**
     * Length of newline found.
     *
     * 2 means CR-LF.
     * 1 means LF or CR
     * -1 mean no newline (end of [s] reached)
     */
    private var newlineLength = 0

    companion object

    override operator fun next(): String {
        if (!hasNext()) throw NoSuchElementException()
        // Clearing the state makes the next hasNext scan from the updated position.
        state = 0
        val newlineStartIndex = nextStart
        val startIndex = position
        // Skips past the terminator. For "a\r\nb", the first line ends at index 1 with length 2,
        // so the next start is index 3.
        position = newlineStartIndex + newlineLength
        return s.subSequence(startIndex, newlineStartIndex).toString()
    }

    override operator fun hasNext(): Boolean {
        if (state != 0) {
            return state == 1
        }
        // The previous line had no terminator, so it was the last one. "a\n" yields "a" and then
        // "", and empty input yields one "".
        if (newlineLength < 0) {
            state = 2
            return false
        }

        // With no newline found, the rest of s becomes the final line and -1 marks the end.
        var newlineStartIndex = s.length
        var foundLength = -1
        var position: Int = this.position
        val length = s.length
        while (position < length) {
            val c = s[position]
            if (c == '\n' || c == '\r') {
                // CR followed by LF counts as one two-character terminator, and a lone CR or LF
                // counts as one.
                foundLength = if (c == '\r' && position + 1 < s.length && s[position + 1] == '\n') 2 else 1
                newlineStartIndex = position
                break
            }
            position++
        }

        state = 1
        newlineLength = foundLength
        nextStart = newlineStartIndex
        return true
    }
}
