package unnamed.roles

import unnamed.ColorRoles

/** Background colours: the white scale of ColorRoles.RolesB. */
object BackgroundRoles {
    val slot2 = ColorRoles.RolesB.getSlot2
}

/** Secondary colours: the light blue scale of ColorRoles.RolesF. */
object SecondaryRoles {
    val slot1 = ColorRoles.RolesF.getSlot1
}

/** Surface colours: the grey scale of ColorRoles.RolesD. */
object SurfaceRoles {
    val slot4 = ColorRoles.RolesD.getSlot4
}
