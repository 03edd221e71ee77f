/*
 * Extends SelectionState with a tag set, start and end anchors and a reversed flag. All four are
 * mutable, and equality covers them together with the superclass's state.
 */
package com.sydaren.mobile.impl

/**
 * Selection state extended with a set of tags, two anchors and a reversed flag.
 *
 * @property startAnchor The start anchor.
 * @property endAnchor The end anchor.
 * @property isReversed A flag indicating whether the selection is reversed.
 */
class RangeSelectionState internal constructor(
    var tags: Set<*>,
    var startAnchor: SelectionState.Anchor,
    var endAnchor: SelectionState.Anchor,
    var isReversed: Boolean,
) : SelectionState() {

    /**
     * Equal only when the superclass's equals agrees and all four added fields match. From this
     * side, any object that is not a RangeSelectionState is never equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RangeSelectionState) return false
        if (!super.equals(other)) return false

        if (tags != other.tags) return false
        if (startAnchor != other.startAnchor) return false
        if (endAnchor != other.endAnchor) return false
        if (isReversed != other.isReversed) return false

        return true
    }

    /**
     * Folds the superclass hash with each field using the factor 31, in the same order that equals
     * checks them. For example, a super hash of 1 and a tags hash of 2 give 31*1+2 = 33 before the
     * anchors are added.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + tags.hashCode()
        result = 31 * result + startAnchor.hashCode()
        result = 31 * result + endAnchor.hashCode()
        result = 31 * result + isReversed.hashCode()
        return result
    }

    /**
     * Prints the superclass's month, header, date, layout and display fields first, then the four
     * own fields. Each field is preceded by a fragment taken from StringTable. Because the fields
     * are var, the text shows their values at the time of the call.
     */
    override fun toString(): String {
        return RangeSelectionState::class.java.simpleName +
                StringTable.StringLookup.lookup(39767) + monthState +
                StringTable.StringLookup.lookup(39768) + headers +
                StringTable.StringLookup.lookup(39769) + dates +
                StringTable.StringLookup.lookup(39770) + boundaryDates +
                StringTable.StringLookup.lookup(39771) + layoutInfo +
                StringTable.StringLookup.lookup(39772) + displayDates +
                StringTable.StringLookup.lookup(39773) + maxDisplayableDateIndex +
                StringTable.StringLookup.lookup(39774) + isReversed +
                StringTable.StringLookup.lookup(39775) + startAnchor +
                StringTable.StringLookup.lookup(39776) + endAnchor +
                StringTable.StringLookup.lookup(39777) + tags + "}"
    }

    /**
     * Nested class with no members.
     */
    class Builder
}
