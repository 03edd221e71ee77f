package com.sydaren.mobile.impl

/**
 * Keeps the unmodified initial text and the text in which the style following a link has been replaced.
 */
private class LinkStyleState(val initialText: AnnotatedText) {
    var currentText: AnnotatedText = initialText

    /**
     * Always maps from initialText, so a previous replacement is dropped and at most the one range
     * after the link changes.
     */
    fun updateLinkStyle(linkRange: AnnotatedText.Range<*>, newStyle: LinkStyle?) {
        var beforeLink = false
        currentText = initialText.mapAnnotations { currentLink ->
            // the style range that directly follows the link and covers the same range gets the new style
            val updatedLink = if (beforeLink && currentLink.item is LinkStyle &&
                currentLink.start == linkRange.start && currentLink.end == linkRange.end) {
                // A null style becomes a default LinkStyle.
                AnnotatedText.Range(newStyle ?: LinkStyle(), currentLink.start, currentLink.end)
            } else {
                currentLink
            }
            // Set after the current range is handled, so the flag applies to the next annotation
            // only.
            beforeLink = linkRange == currentLink
            updatedLink
        }
    }
}
