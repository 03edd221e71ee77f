package com.sydaren.mobile.impl

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import com.SydaRenMobile.R

/** Whether the screen has one to go back to: a step in the back stack it was added to. */
fun Fragment.hasNavigation(): Boolean = parentFragmentManager.backStackEntryCount > 0

/** Shows the back arrow on the screen's own toolbar; it goes back to the previous step. */
fun Toolbar.applyNavigation() {
    setNavigationIcon(R.drawable.ic_back)
    setNavigationContentDescription(R.string.content_description_back)
    setNavigationOnClickListener { findFragment<Fragment>().parentFragmentManager.popBackStack() }
}
