/*
 * Defines the color-role and opacity constants for selectable day content. Many of the tokens
 * alias an earlier one instead of naming a role directly.
 */
package com.sydaren.mobile.impl

/**
 * Default color roles and opacities.
 */
@Keep2
object ThemeTokens4 {

	val primaryColor = ColorRole.Primary
	val dayTextDefaultColor = ColorRole.OnSurface
	val pressedOpacity = 0.1f
	/**
	 * Resolves to OnSurface; disabledOpacity is a separate value and is not applied here.
	 */
	val disabledContentColor = dayTextDefaultColor
	val disabledOpacity = 0.38f
	val dayTextSelectedColor = ColorRole.OnPrimary
	/**
	 * This chain resolves to OnPrimary, so the focused, hovered and pressed colors and all four
	 * icon colors share that role.
	 */
	val focusedColor = dayTextSelectedColor
	val hoveredColor = focusedColor
	val pressedColor = hoveredColor
	val selectedContainerColor = primaryColor
	val selectedIconColor = pressedColor
	val focusedIconColor = selectedIconColor
	val hoveredIconColor = focusedIconColor
	val pressedIconColor = hoveredIconColor
	val containerColor = ColorRole.SurfaceContainer
	val unselectedContentColor = ColorRole.OnSurfaceVariant
	/**
	 * All three unselected state colors resolve to OnSurfaceVariant.
	 */
	val unselectedFocusedColor = unselectedContentColor
	val unselectedHoveredColor = unselectedFocusedColor
	val unselectedPressedColor = unselectedHoveredColor
}
