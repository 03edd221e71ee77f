/*
 * Holds fixed spacing, shape and color values, each read from shared token objects when this
 * object is first used.
 */
package com.sydaren.mobile.impl

import unnamed.palette.PaletteTokens
import unnamed.roles.BackgroundRoles
import unnamed.roles.SecondaryRoles
import unnamed.roles.SurfaceRoles

internal object ThemeTokens6 {
    val smallSpacing = Spacing.spacing8
    val mediumSpacing = Spacing.spacing4
    private val largeSpacing = CornerSizes.cornerSize
    /**
     * The corner size stays private, so callers get only the shape built from it.
     */
    val largeSpacingValues = ShapeFactory.create(largeSpacing)
    val primaryColor = PaletteTokens.tone1
    val secondaryColor = SecondaryRoles.slot1
    val surfaceColor = SurfaceRoles.slot4
    val backgroundColor = BackgroundRoles.slot2
    val onSurfaceColor = SurfaceRoles.slot4
}
