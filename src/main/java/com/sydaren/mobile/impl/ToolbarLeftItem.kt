package com.sydaren.mobile.impl

/** The icon left in a sheet's toolbar: both close the sheet through [BaseSheetFragment.onCloseRequested]. */
enum class ToolbarLeftItem {
    BACK,
    CLOSE,
}
