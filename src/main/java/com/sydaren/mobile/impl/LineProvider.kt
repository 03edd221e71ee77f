package com.sydaren.mobile.impl

@RetainedMarker
interface LineProvider {
    /**
     * This is the only abstract member, so an implementation needs just this method.
     */
    fun loadLine(lineIndex: Int): List<Any?>

    /** Ignores [onPrefetchFinished] and delegates to [loadLine]. */
    fun fetchLine(lineIndex: Int, onPrefetchFinished: Consumer3): List<Any?> = loadLine(lineIndex)
}
