package com.sydaren.mobile.impl

/** Default values for dividers. */
@Keep2
object DividerDefaults {
    val outlineVariantColor: ColorRole = ColorRole.OutlineVariant
    /**
     * Thickness is the DpFactory value for 1, one unit thick.
     */
    val dividerThickness: Float = DpFactory.of(1f)
}
