package unnamed

/** Text colours of the bottom sheets, taken from this package's colour tables. */
object AppColors {
    object ButtonText {
        val color = ColorPalettes.TonesJ.getTone6
    }

    object MessageText {
        val color = ColorRoles.RolesD.getSlot3
    }
}
