/*
 * Defines the serializable navigation destinations: a backup screen without arguments, and a
 * softkill screen carrying a level plus an app version defaulting from a lookup call.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTEnumSmoothKillFlag
import kotlinx.serialization.Serializable

@Serializable
sealed class ScreenRoute {
    @Serializable
    data object BackupScreenRoute : ScreenRoute()

    @Serializable
    data class SoftkillScreenRoute(
        val level: LTEnumSmoothKillFlag,
        val appVersion: String = dch.aa.b(28462)
    ) : ScreenRoute()
}
