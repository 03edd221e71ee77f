package com.sydaren.mobile.impl

/** Told when the user taps the submit button of a full-screen transaction step. */
fun interface NavigationClickListener {
    fun onNavigationClick()
}
