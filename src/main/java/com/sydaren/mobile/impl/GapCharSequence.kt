/*
 * Reads go through getCharAt, which maps each index to one of three regions: text before gapStart,
 * the chunk, or text at or after gapEnd shifted by the difference between chunk length and gap
 * width. replace checks its arguments, then builds a first chunk, edits inside the current chunk,
 * or flattens through toString and retries. While chunk is null, gapStart and gapEnd stay at -1.
 */
package com.sydaren.mobile.impl

/**
 * Mutable character sequence backed by a gap chunk for efficient in-place editing.
 *
 * The gap buffer ([chunk]) is allocated lazily on the first [replace] call and covers only
 * the text around the edited range; an edit outside that range flattens the sequence into
 * [text] and starts a new chunk.
 */
class GapCharSequence(private var text: CharSequence) : CharSequence {
    private var chunk: CharChunk? = null
    private var gapStart: Int = -1
    private var gapEnd: Int = -1

    private fun getCharAt(index: Int): Char {
        val chunk = this.chunk
        return if (chunk != null) {

            if (index < gapStart) {
                return text[index]
            }

            val chunkLength = chunk.length()
            if (index < gapStart + chunkLength) {

                return chunk.charAt(index - gapStart)
            }

            // With gapStart 10, gapEnd 20 and a chunk length of 15, the shift is 15 - 20 + 10 = 5,
            // so index 30 reads text[25].
            text[index - (chunkLength - gapEnd + gapStart)]
        } else {
            text[index]
        }
    }

    override val length: Int
        get() {
        val chunk = this.chunk
        if (chunk != null) {
            // For example, a text length of 100, a gap of 10..20 and a chunk length of 15 give a
            // length of 105.
            return text.length - (gapEnd - gapStart) + chunk.length()
        }
        return text.length
    }

    override operator fun get(index: Int): Char {
        return getCharAt(index)
    }

    /**
     * Flattens the whole sequence into a String on every call, so the cost grows with the total
     * length.
     */
    override fun subSequence(startIndex: Int, endIndex: Int): CharSequence {
        return toString().subSequence(startIndex, endIndex)
    }

    override fun toString(): String {
        val chunk = this.chunk
        if (chunk == null) {
            return text.toString()
        }

        val stringBuilder = StringBuilder()
        stringBuilder.append(text, 0, gapStart)
        chunk.appendTo(stringBuilder)
        stringBuilder.append(text, gapEnd, text.length)
        return stringBuilder.toString()
    }

    fun replace(start: Int, end: Int, replacement: CharSequence, textStart: Int = 0, textEnd: Int = replacement.length) {
        if (start > end) {
            Preconditions4.fail(StringTable.StringLookup.lookup(30397) + start + StringTable.StringLookup.lookup(30398) + end)
        }

        if (textStart > textEnd) {
            Preconditions4.fail(StringTable.StringLookup.lookup(30399) + textStart + StringTable.StringLookup.lookup(30400) + textEnd)
        }

        if (start < 0) {
            Preconditions4.fail(StringTable.StringLookup.lookup(30401) + start)
        }

        if (textStart < 0) {
            Preconditions4.fail(StringTable.StringLookup.lookup(30402) + textStart)
        }

        val chunk = this.chunk
        val stringFromTo = textEnd - textStart

        // The array holds at least 255 chars, or the replacement length plus 128. Up to 64 chars
        // on each side of the edit are copied in as context. For example, start 100, end 110 and
        // text length 120 give headGap 64, tailGap 10, gapStart 36 and gapEnd 120.
        if (chunk == null) {
            val charArray = CharArray(maxOf(255, stringFromTo + 128))
            val headGap = minOf(start, 64)
            val tailGap = minOf(text.length - end, 64)
            CharCopy.copy(text, charArray, 0, start - headGap, start)
            val tailStart = charArray.size - tailGap
            CharCopy.copy(text, charArray, tailStart, end, end + tailGap)
            CharCopy.copy(replacement, charArray, headGap, textStart, textEnd)
            this.chunk = CharChunk(charArray, headGap + stringFromTo, tailStart)
            gapStart = start - headGap
            gapEnd = end + tailGap
            return
        }

        // Positions are taken relative to the chunk. The edit stays in place when both ends fall
        // within 0..chunk.length().
        val chunkStart = start - gapStart
        val chunkEnd = end - gapStart
        if (chunkStart >= 0 && chunkEnd <= chunk.length()) {
            chunk.replace(chunkStart, chunkEnd, replacement, textStart, textEnd)
            return
        }

        // The edit reaches outside the chunk: flatten and start over
        text = toString()
        this.chunk = null
        gapStart = -1
        gapEnd = -1
        // The retry runs with chunk set to null, so it takes the first-chunk branch and cannot
        // flatten again.
        replace(start, end, replacement, textStart, textEnd)
    }

    companion object
}
