/*
 * Converts a positive line count to a LineSpan, so 3 becomes LineSpan(3L), and throws on zero or
 * negative input.
 */
package com.sydaren.mobile.impl

fun toSpanLength(currentLineSpan: Int): LineSpan {
    if (currentLineSpan <= 0) {
        throwIllegalArgument(StringCipher.Decoder.decode(17374))
    }
    return LineSpan(currentLineSpan.toLong())
}
