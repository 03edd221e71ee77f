package com.sydaren.mobile.impl

import com.sydaren.mobile.ui.common.StartScreenMode

/** Decides what MainActivity opens on: the home once the app is activated, the welcome screen before. */
class MainActivityLauncher(private val activationChecker: Checkable) {
    fun getStartScreenMode(): StartScreenMode = StartScreenMode.fromActivated(activationChecker.isEnabled())
}
