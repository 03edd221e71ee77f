package com.sydaren.mobile.impl

/**
 * A entity to change coordinates system
 * between the current paragraph and the parent text style glyph block system
 */
@Keep2
data class ParagraphLine(
    /** The current paragraph */
    val paragraph: Paragraph,
    /** The start index of the current paragraph in the text glyph block */
    val startIndex: Int,
    /** The end index of the current paragraph in the text glyph block */
    val endIndex: Int,
    /** The start line index of the current paragraph in the text glyph block */
    var startLineIndex: Int,
    /** The end line index of the current paragraph in the text glyph block */
    var endLineIndex: Int,
    /** The top vertical pixel position of the current paragraph in the text glyph block */
    var top: Float,
    /** The bottom pixel position of the current paragraph in the text glyph block */
    var bottom: Float,
) {
    /**
     * Gets the length of the current paragraph text
     */
    val length: Int
        get() = endIndex - startIndex

    /**
     * Moves any point relative to the parent glyph block into the same
     * coordinates as the [paragraph] placed at [top]
     */
    fun toLineOffset(offset: Offset): Offset {
        // x is the high 32 bits and passes through unchanged; only y is shifted. With top = 30,
        // (5, 40) becomes (5, 10).
        val x = Float.fromBits((offset.packedValue shr 32).toInt())
        val y = Float.fromBits((offset.packedValue and 0xffffffffL).toInt()) - top
        // y is masked to 32 bits so that a negative y's sign-extended bits cannot overwrite x.
        return Offset((y.toRawBits().toLong() and 0xffffffffL) or (x.toRawBits().toLong() shl 32))
    }

    /**
     * Moves any rect relative to a [paragraph] into the same coordinates as the
     * parent glyph block they are a [top] of
     */
    fun translateRect(rect: Rect2): Rect2 =
        rect.translate(Offset((0.0f.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL)))

    /**
     * Moves any rect relative to the parent glyph block they are a [top] of
     * into the same coordinates as the [paragraph]
     */
    fun untranslateRect(rect: Rect2): Rect2 =
        rect.translate(Offset((0.0f.toRawBits().toLong() shl 32) or ((-top).toRawBits().toLong() and 0xffffffffL)))

    /**
     * Moves any path relative to a [paragraph] into the same coordinates as the
     * parent glyph block they are a [top] of
     */
    fun translatePath(path: PathShape): PathShape {
        // Returns the same instance it was given, not a new path.
        path.translate(Offset((0.0f.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL)))
        return path
    }

    /**
     * Moves any index relative to a [paragraph] into the coordinates formed as
     * if these text were a part of the parent glyph block they are a [startIndex] of
     */
    fun toParagraphIndex(index: Int): Int = index + startIndex

    /**
     * Clamps the index to the range from [startIndex] to [endIndex]
     * and moves it into the coordinates of the [paragraph]
     */
    fun toLocalIndex(index: Int): Int {
        // endIndex is a valid result, so the position after the last character is kept. With the
        // range 10..20, index 25 gives 10 and index 3 gives 0.
        val clampedIndex =
            clamp(index, startIndex, endIndex)

        return clampedIndex - startIndex
    }

    /**
     * Moves [y] value relative to a [paragraph] into the same [y] value
     * relative to the parent glyph block they are a [top] of
     */
    fun toParagraphY(y: Float): Float = y + top

    /**
     * Moves [y] value relative to the parent glyph block into the same [y] value
     * relative to a [paragraph] they are a [top] of
     */
    fun toLocalY(y: Float): Float = y - top

    /**
     * Moves any index relative to a [paragraph] into the coordinates formed as
     * if these text were a part of the parent glyph block they are a [startIndex] of
     */
    fun toParagraphOffset(
        offset: TextRange,
        /**
         * If true, an offset equal to TextRange.Zero is returned unchanged.
         * Default value is true.
         */
        treatZeroAsNull: Boolean = true,
    ): TextRange {
        // A collapsed range at 0 stays TextRange.Zero instead of shifting to (startIndex,
        // startIndex).
        if (treatZeroAsNull && offset == TextRange.Zero) {
            return offset
        }

        return TextRange(
            toParagraphIndex(offset.start),
            toParagraphIndex(offset.end),
        )
    }

    /**
     * Moves any line index relative to a [paragraph] into the line indices
     * of the parent glyph block they are a [startLineIndex] of
     */
    fun toParagraphLineIndex(lineIndex: Int) = lineIndex + startLineIndex

    /**
     * Inverse of toParagraphLineIndex. Nothing is clamped, so lines before this paragraph give
     * negative values.
     */
    fun toLocalLineIndex(lineIndex: Int) = lineIndex - startLineIndex

    override fun toString(): String =
        StringTable.StringLookup.decode(19326) + paragraph + StringTable.StringLookup.decode(19327) + startIndex + StringTable.StringLookup.decode(19328) + endIndex + StringTable.StringLookup.decode(19329) + startLineIndex + StringTable.StringLookup.decode(19330) + endLineIndex + StringTable.StringLookup.decode(19331) + top + StringTable.StringLookup.decode(19332) + bottom + ")"
}
