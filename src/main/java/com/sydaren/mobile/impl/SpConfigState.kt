package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTError
import com.sydaren.mobile.api.generated.models.LTSPConfigurationResponse

/** A service provider's configuration as loaded for the screen; none while it is unknown. */
data class ConfigResult(val response: LTSPConfigurationResponse? = null)

/** What happened to the service provider's configuration that the screen must react to once. */
sealed class ConfigEvent {
    data class ConfigLoadedEvent(val successful: Boolean) : ConfigEvent() {
        companion object {
            val failed = ConfigLoadedEvent(false)
        }
    }
}

/**
 * The service provider a transaction comes from, as its header shows it: its configuration, and
 * whether it is still loading (the header then shows a placeholder).
 */
data class SessionState(
    var spConfiguration: ConfigResult = ConfigResult(),
    val loading: Boolean = true,
    var error: LTError? = null,
    val event: ConfigEvent? = null,
) {
    val isPlaceholder: Boolean get() = loading && spConfiguration.response == null

    /** Only a loaded configuration is animated in. */
    fun canAnimate(): Boolean = !loading

    companion object {
        fun initial() = SessionState()

        fun default() = initial()
    }
}

/** The view model of the service provider header, under the name the transaction screens use. */
typealias ConfigViewModel = SubViewModel
