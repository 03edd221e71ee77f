/*
 * Groups four string-backed value classes, each with named constants whose text comes from
 * StringTable.StringLookup.lookup. Because they are inline value classes, each wraps one String,
 * and two instances are equal exactly when their strings are equal, so a value built from any
 * string matches a constant with the same text. toString returns the bare string so templates and
 * logs show the looked-up text rather than the wrapper form.
 */
package com.sydaren.mobile.impl

@ReviewedApi
interface SessionStatusTypes {
    @JvmInline
    @ReviewedApi
    value class StatusKeys(val value: String) {
        /**
         * These constants are created when the companion is first used, so the lookups run then,
         * not when the interface loads.
         */
        companion object {
            val FIRST: StatusKeys = StatusKeys(StringTable.StringLookup.lookup(15586))
            val SECOND: StatusKeys = StatusKeys(StringTable.StringLookup.lookup(15587))
            val THIRD: StatusKeys = StatusKeys(StringTable.StringLookup.lookup(15588))
            val FOURTH: StatusKeys = StatusKeys(StringTable.StringLookup.lookup(15589))
        }

        /**
         * Returns the raw string instead of the generated StatusKeys(value=...) form.
         */
        override fun toString(): String {
            return value
        }
    }

    @JvmInline
    @ReviewedApi
    value class StatusCodes(val value: String) {
        /**
         * Three codes, built the same way as StatusKeys.
         */
        companion object {
            val FIRST: StatusCodes = StatusCodes(StringTable.StringLookup.lookup(15609))
            val SECOND: StatusCodes = StatusCodes(StringTable.StringLookup.lookup(15610))
            val THIRD: StatusCodes = StatusCodes(StringTable.StringLookup.lookup(15611))
        }

        override fun toString(): String {
            return value
        }
    }

    @JvmInline
    @ReviewedApi
    value class StatusValueA(val value: String) {
        /**
         * Same pattern as the other groups, with ordinal names instead of counts.
         */
        companion object {
            val PRIMARY: StatusValueA = StatusValueA(StringTable.StringLookup.lookup(15580))
            val SECONDARY: StatusValueA = StatusValueA(StringTable.StringLookup.lookup(15581))
            val TERTIARY: StatusValueA = StatusValueA(StringTable.StringLookup.lookup(15582))
        }

        override fun toString(): String {
            return value
        }
    }

    @JvmInline
    @ReviewedApi
    value class StatusLabels(val value: String) {
        companion object {
            val PRIMARY: StatusLabels = StatusLabels(StringTable.StringLookup.lookup(15590))
            val SECONDARY: StatusLabels = StatusLabels(StringTable.StringLookup.lookup(15591))
            val TERTIARY: StatusLabels = StatusLabels(StringTable.StringLookup.lookup(15592))
        }

        override fun toString(): String {
            return value
        }
    }
}
