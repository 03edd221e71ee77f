package unnamed.palette

import unnamed.ColorPalettes

/** Tones of the brand blue scale, ColorPalettes.TonesJ. */
object PaletteTokens {
    val tone1 = ColorPalettes.TonesJ.getTone1
}

/** Named colours; the greens are the scale ColorPalettes.ShadesB. */
object ColorPalette {
    val successGreen5 = ColorPalettes.ShadesB.getTone5
}
