/*
 * Holds shared sizes of 110 and 13 dp and one f3j text style built from palette tone9.
 */
package com.sydaren.mobile.impl

import unnamed.ColorPalettes

object ComponentDefaults {
    internal val size110 = 110.dp
    internal val size13 = 13.dp

    internal val textStyle: f3j = f3j(
        fontSize = iaa.a().b(),
        color = ColorPalettes.PaletteA.tone9,
        fontFamily = x7a.b(),
        fontWeight = cb7.d(),
    )
}
