/*
 * Holds a light and a dark scrim color and chooses one from a dark flag. Instances can only come
 * from create. create fixes nightMode at 0 and, by default, detects dark mode from the night bits
 * of the configuration's uiMode.
 */
package com.sydaren.mobile.impl

import android.app.UiModeManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color

class ScrimStyle private constructor(
    private val lightScrim: Int,
    val darkScrim: Int,
    val nightMode: Int,
    val detectDarkMode: Consumer3<Resources>
) {

    /**
     * Returns the dark scrim when [isDark] is set, the light scrim otherwise.
     */
    fun pick(isDark: Boolean) = if (isDark) darkScrim else lightScrim

    /**
     * Returns transparent only when nightMode equals UiModeManager.MODE_NIGHT_AUTO, which is 0.
     * Because create always passes 0, instances made by create get transparent for either flag.
     */
    fun pickIfNightMode(isDark: Boolean): Int {
        return if (nightMode == UiModeManager.MODE_NIGHT_AUTO) {
            Color.TRANSPARENT
        } else {
            if (isDark) darkScrim else lightScrim
        }
    }

    companion object {
        fun create(
            lightScrim: Int,
            darkScrim: Int,
            detectDarkMode: Consumer3<Resources> = Consumer3<Resources> { resources ->
                (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
            }
        ) =
            ScrimStyle(lightScrim, darkScrim, 0, detectDarkMode)
    }
}
