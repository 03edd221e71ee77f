/*
 * Modifier element that holds an alignment line plus before and after Dp offsets. It builds an
 * AlignmentPadding node from these three values when created, and copies them onto the existing
 * node on update. equals and hashCode compare only these same three values, so two elements with
 * matching values count as equal.
 */
package com.sydaren.mobile.impl

internal class AlignmentLineOffset(
    val alignmentLine: AlignmentLine,
    val before: Dp,
    val after: Dp,
    val inspectorInfo: InspectorInfo.() -> Unit,
) : ModifierNodeElement<AlignmentPadding>() {
    override fun create(): AlignmentPadding = AlignmentPadding(
        alignmentLine,
        before,
        after
    )

    override fun update(node: AlignmentPadding) {
        node.apply {
            alignmentLine = this@AlignmentLineOffset.alignmentLine
            before = this@AlignmentLineOffset.before
            after = this@AlignmentLineOffset.after
        }
    }

    /**
     * Runs when the element is built, so an offset like -4.dp fails before any node exists; NaN
     * passes because NaN >= 0f is false but isNaN() is true.
     */
    init {
        // Both offsets must be non-negative or unspecified (NaN).
        if (!((before.value >= 0f || before.value.isNaN()) && (after.value >= 0f || after.value.isNaN()))) {
            Preconditions.fail(EncodedStrings.pool.decode(48491))
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        other as? AlignmentLineOffset ?: return false

        return alignmentLine == other.alignmentLine &&
                before == other.before &&
                after == other.after
    }

    /**
     * Hashes the same three fields that equals compares, so equal elements get equal hashes;
     * inspectorInfo is left out of both.
     */
    override fun hashCode(): Int {
        var result = alignmentLine.hashCode()
        result = 31 * result + before.hashCode()
        result = 31 * result + after.hashCode()
        return result
    }
}
