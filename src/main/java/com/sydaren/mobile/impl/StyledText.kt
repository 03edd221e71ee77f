package com.sydaren.mobile.impl

@ValueType
class StyledText(
    /**
     * The span-level style, if any.
     */
    val spanStyle: SpanStyleSpec?,
    /**
     * The paragraph-level style, if any.
     */
    val paragraphStyle: ParagraphStyleSpec?
) {
    /**
     * Convenience constructor for a style with only a paragraph style built from [includeFontPadding].
     */
    constructor(includeFontPadding: Boolean) : this(null, ParagraphStyleSpec(includeFontPadding))

    /**
     * Both styles take part and either may be null; two nulls match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StyledText) return false
        if (paragraphStyle != other.paragraphStyle) return false
        if (spanStyle != other.spanStyle) return false
        return true
    }

    override fun hashCode(): Int {
        // Uses the same two fields as equals, with null as 0, so equal objects hash alike. With
        // both null the result is 31 * 0 + 0 = 0.
        var result = spanStyle?.hashCode() ?: 0
        result = 31 * result + (paragraphStyle?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        dch.aa.b(32172) + spanStyle + dch.aa.b(32173) + paragraphStyle + ")"
}
