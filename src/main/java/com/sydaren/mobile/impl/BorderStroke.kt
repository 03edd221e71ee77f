/*
 * BorderStroke holds a border width in dp and a color int, while Anchor describes where an
 * Indicator attaches: either a Point with float coordinates or the shared Unspecified object.
 * Indicator and Plain pass 0 for both width and color and compare by value, and Indicator also
 * compares its anchor and active flag.
 */
package com.sydaren.mobile.impl

abstract class BorderStroke(val widthDp: Int = -1, val color: Int = -16777216) {

    override fun toString(): String {
        // Uses the BorderStroke simple name even for subclasses, so Plain, which does not override
        // it, prints as BorderStroke.
        return "${BorderStroke::class.java.simpleName}" +
                StringTable.StringLookup.get(38416) + widthDp +
                StringTable.StringLookup.get(38417) + color + "}"
    }

    abstract class Anchor {
        class Point : Anchor() {
            var x: Float = 0f
            var y: Float = 0f

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Point) return false
                // Float == here compares numerically, so -0f equals 0f, and a point holding NaN
                // never equals any point, including a copy of itself.
                return x == other.x && y == other.y
            }

            override fun hashCode(): Int {
                // Adding 0f turns -0f into 0f, since equals treats the two zeros as equal.
                return (x + 0f).hashCode() * 31 + (y + 0f).hashCode()
            }

            override fun toString(): String {
                return StringTable.StringLookup.get(25723) + x + StringTable.StringLookup.get(25724) + y + "]"
            }
        }

        companion object {
            val Unspecified = object : Anchor() {
                override fun toString() = StringTable.StringLookup.get(25671)
            }
        }
    }

    /**
     * The protected constructor lets only subclasses create instances.
     */
    class Indicator protected constructor() : BorderStroke(0, 0) {
        /**
         * Must be assigned before equals, hashCode or toString is called, since all three read it
         * and would throw otherwise.
         */
        lateinit var anchor: Anchor
        var active = false

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Indicator) return false
            return widthDp == other.widthDp &&
                    color == other.color &&
                    anchor == other.anchor &&
                    active == other.active
        }

        override fun hashCode(): Int {
            // With width and color both 0, the hash is anchor.hashCode() * 961 plus the hash of
            // active.
            return ((widthDp * 31 + color) * 31 + anchor.hashCode()) * 31 + active.hashCode()
        }

        override fun toString(): String {
            return "${Indicator::class.java.simpleName}" +
                    StringTable.StringLookup.get(49790) + widthDp +
                    StringTable.StringLookup.get(49791) + color +
                    StringTable.StringLookup.get(49792) + anchor +
                    StringTable.StringLookup.get(49793) + active + "}"
        }

        @Tagged
        class IndicatorTag
    }

    class Plain protected constructor() : BorderStroke(0, 0) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Plain) return false
            return widthDp == other.widthDp && color == other.color
        }

        override fun hashCode(): Int {
            return widthDp * 31 + color
        }

        @Tagged
        class PlainTag
    }

    companion object {
        /**
         * Keeps the constructor defaults, and since equals is not overridden, only this same
         * instance equals it.
         */
        val empty = object : BorderStroke() {
            override fun toString(): String = StringTable.StringLookup.get(49713)
            override fun hashCode(): Int = toString().hashCode()
        }
    }
}
