package unnamed

/**
 * Values are copied from ColorRoles slots once, on first access of each nested object.
 */
object DelayConfig {
    object Delays {
        /**
         * Delays step down through RolesD slots 4, 3 and 2.
         */
        val firstValue: Long = ColorRoles.RolesD.slot4
        val secondValue: Long = ColorRoles.RolesD.slot3
        val thirdValue: Long = ColorRoles.RolesD.slot2
    }

    object Offsets {
        val firstValue: Long = ColorRoles.RolesE.slot4
        val secondValue: Long = ColorRoles.RolesF.slot4
        val thirdValue: Long = ColorRoles.RolesC.slot4
    }

    object Backoff {
        val firstValue: Long = ColorRoles.RolesB.slot1
    }
}
