package com.sydaren.mobile.impl

/** The user property of the app that called by App2App. */
object CallerProperty {
    @JvmStatic
    fun of(caller: String) = Preference("lt_app2app_caller", caller)
}
