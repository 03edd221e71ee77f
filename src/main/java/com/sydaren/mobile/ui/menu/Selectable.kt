package com.sydaren.mobile.ui.menu

/** A side-menu entry that can stay marked as the current screen. */
interface Selectable {
    fun isSelectable(): Boolean
}
