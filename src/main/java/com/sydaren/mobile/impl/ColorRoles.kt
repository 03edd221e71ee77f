/*
 * Holds three fixed color roles and one alpha value, 0.38, as shared constants.
 */
package com.sydaren.mobile.impl

@Keep2
object ColorRoles {
    val contentRole = ColorRole.OnSurface
    val variantRole = ColorRole.OnSurfaceVariant
    val accentRole = ColorRole.Primary
    val disabledAlpha = 0.38f
}
