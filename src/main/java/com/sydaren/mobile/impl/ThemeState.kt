package com.sydaren.mobile.impl

/** The state a themed screen's slots read; the title slot shows its content's title. */
data class ThemeState(val content: Content) {
    data class Content(val title: String)
}
