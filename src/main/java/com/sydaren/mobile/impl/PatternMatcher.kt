/*
 * Chooses one of two patterns, both compiled once per instance from the string table, and tests
 * whether any part of value matches it.
 */
package com.sydaren.mobile.impl

import java.util.regex.Pattern

@Keep2
open class PatternMatcher {
    @JvmField
    val defaultPattern: Pattern = Pattern.compile(StringTable.StringLookup.get(645))

    @JvmField
    val vtsPattern: Pattern = Pattern.compile(StringTable.StringLookup.get(646))

    fun matches(value: String, isVts: Boolean): Boolean {
        return if (isVts) {
            this.vtsPattern
        } else {
            this.defaultPattern
        }.matcher(value).find()
    }
}
