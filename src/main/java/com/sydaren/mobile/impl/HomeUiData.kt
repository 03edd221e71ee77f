package com.sydaren.mobile.impl

/** What the scan area of the home shows: [showIndication] puts the hint over the scan button. */
data class HomeUiData(val showIndication: Boolean)

/** What the scan area of the home is told: the hint shows again, or the user tapped scan. */
interface IndicationActions {
    fun toggleHidden()

    fun hideAndToggle()
}
