package com.sydaren.mobile.impl

internal interface SearchMatch {
    public val range: MatchRange

    public val groups: MatchGroups

    /**
     * Wraps this match so it can be destructured.
     */
    public val destructured: MatchWrapper
        get() = MatchWrapper(this)

    public val groupValues: List<String>

    public fun next(): SearchMatch

    /**
     * Holds only the match. Each read of destructured builds a new wrapper.
     */
    class MatchWrapper(val match: SearchMatch)

}
