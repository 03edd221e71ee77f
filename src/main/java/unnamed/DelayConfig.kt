/*
 * Groups values read from ColorRoles slots into Delays, Offsets and Backoff. Each nested object
 * reads its values once, when it is first accessed.
 */
package unnamed

object DelayConfig {
    object Delays {
        val firstValue= ColorRoles.RolesD.getSlot4
        val secondValue= ColorRoles.RolesD.getSlot3
        val thirdValue= ColorRoles.RolesD.getSlot2
    }

    object Offsets {
        val firstValue= ColorRoles.RolesE.getSlot4
        val secondValue= ColorRoles.RolesF.getSlot4
        val thirdValue= ColorRoles.RolesC.getSlot4
    }

    object Backoff {
        val firstValue= ColorRoles.RolesB.getSlot1
    }
}
