/*
 * Adds Modifier extensions that append an icon element after the existing modifier chain; the
 * second one also passes insets for touch bounds.
 */
package com.sydaren.mobile.impl

internal fun Modifier.withIcon(icon: Icon, overrideDescendants: Boolean = false): Modifier =
    this.then(IconModifier(icon, overrideDescendants))

internal fun Modifier.withIconAndTouchBounds(icon: Icon, overrideDescendants: Boolean, touchBoundsExpansion: Insets): Modifier =
    this.then(IconTouchModifier(icon, overrideDescendants, touchBoundsExpansion))
