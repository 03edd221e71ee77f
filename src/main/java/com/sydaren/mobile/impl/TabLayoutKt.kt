package com.sydaren.mobile.impl

import com.google.android.material.tabs.TabLayout
import com.sydaren.mobile.R

/**
 * Tabs beyond index 1 are untouched, and a missing tab is skipped.
 */
fun TabLayout.setFirstTwoTabsEnabled(isEnableSharingTabs: Boolean) {
    // Get the first two tabs (index 0 and 1)
    val firstTab = getTabAt(0)
    val secondTab = getTabAt(1)

    // Safely enable or disable the first tab if it's not null
    firstTab?.view?.isEnabled = isEnableSharingTabs
    // Safely enable or disable the second tab if it's not null
    secondTab?.view?.isEnabled = isEnableSharingTabs
}

private fun TabLayout.setTabCountLabel(forIndex: Int, withCount: Int, andInitialText: String) {
    // A count of 3 with "Mandatory" gives "(3) Mandatory"; a zero or negative count adds no
    // prefix.
    val text = (if (withCount > 0) "($withCount) " else "") + andInitialText
    getTabAt(forIndex)?.text = text
}

/**
 * Tab 0 shows the mandatory count and tab 1 shows the optional count.
 */
fun TabLayout.setTabLabels(numberItemMandatoryTab: Int, numberItemOptionalTab: Int) {
    setTabCountLabel(
        0,
        numberItemMandatoryTab,
        context.getString(R.string.tab_mandatory)
    )
    setTabCountLabel(1, numberItemOptionalTab, context.getString(R.string.tab_optional))
}
