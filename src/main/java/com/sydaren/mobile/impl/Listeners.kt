package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTEnumSmoothKillFlag
import java.io.Serializable

interface Listeners {
    /** Receives the events that call for a mandatory screen. */
    var listener: Listener?

    /** Handles a kill-switch signal: a response header, or the check when a screen shows. */
    fun handleSignal(signal: Section)

    sealed interface Section {
        data class Header internal constructor(
            val flag: LTEnumSmoothKillFlag
        ) : Section
        object Footer : Section
    }

    sealed class Event : Serializable {
        object Idle : Event() {
            /**
             * A Serializable object can come back from deserialization as a new instance, so
             * equality is by type, not identity.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                return other is Idle
            }

            override fun hashCode(): Int = -1199366213

            override fun toString(): String = StringTable.StringLookup.lookup(13130)
        }
        data class SoftKill internal constructor(val level: LTEnumSmoothKillFlag) : Event()
    }

    fun interface Listener {
        fun onEvent(event: Event)
    }
}
