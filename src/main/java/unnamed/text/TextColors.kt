package unnamed.text

import unnamed.ColorPalettes

/** Text colours, taken from the colour tables in `unnamed`. */
object TextColors {
    val primary = ColorPalettes.PaletteA.getTone9
}
