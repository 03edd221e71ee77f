package com.sydaren.mobile.impl

import java.text.BreakIterator

/**
 * Returns the index of the next character boundary after the given [index].
 *
 * This function uses the [BreakIterator] to find the next character boundary.
 *
 * @param index The index of the text position to start searching from.
 * @return The index of the next character boundary after [index].
 */
internal fun String.nextCharacterBoundary(index: Int): Int {
    // Get a BreakIterator for character boundaries
    val breakIterator = BreakIterator.getCharacterInstance()
    // Set the text to be analyzed
    breakIterator.setText(this)
    // Find the next boundary after the given index
    val characterBoundary = breakIterator.following(index)
    // For "ab", following(0) gives 1, and following(2) gives BreakIterator.DONE (-1). An index
    // outside 0..length throws IllegalArgumentException. Both functions build a new iterator on
    // every call.
    return characterBoundary
}

/**
 * Returns the index of the previous character boundary before the given [index].
 *
 * This function uses the [BreakIterator] to find the previous character boundary.
 *
 * @param index The index of the text position.
 * @return The index of the previous character boundary before [index].
 */
internal fun String.previousCharacterBoundary(index: Int): Int {
    // Get a BreakIterator for character boundaries
    val breakIterator = BreakIterator.getCharacterInstance()
    // Set the text to be analyzed
    breakIterator.setText(this)
    // Find the previous boundary before the given index
    return breakIterator.preceding(index)
}
