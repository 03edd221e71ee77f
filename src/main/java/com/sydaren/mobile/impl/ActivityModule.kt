package com.sydaren.mobile.impl

import com.sydaren.mobile.ui.start.MainActivity

/** What the main screen's subcomponent gets from its activity: the navigator of its container. */
class ActivityModule(private val activity: MainActivity) {
    fun provideMainNavigator(): MainNavigator = MainNavigator(activity)
}
