package unnamed

/** Colours by use, taken from this package's colour tables. */
object Palette {
    object Text {
        val heading = ColorPalettes.HuesD.getTone6
    }
}
