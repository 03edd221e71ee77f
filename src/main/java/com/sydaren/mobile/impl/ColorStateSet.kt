package com.sydaren.mobile.impl

/**
 * Represents color tokens for different states of a component.
 * Provides methods to retrieve colors based on the component's interactive state.
 *
 * @property contentDefault Default content color.
 * @property contentUncheckedColor Content color for unchecked state.
 * @property contentDisabledColor Content color for disabled state.
 * @property contentCheckedColor Content color for checked state.
 * @property iconDefault Default icon color.
 * @property iconUncheckedColor Icon color for unchecked state.
 * @property iconDisabledColor Icon color for disabled state.
 * @property iconCheckedColor Icon color for checked state.
 * @property borderDefault Default border color.
 * @property borderUncheckedColor Border color for unchecked state.
 * @property borderDisabledColor Border color for disabled state.
 * @property borderCheckedColor Border color for checked state.
 * @property overlayDefault Default overlay color.
 */
@StableType
internal class ColorStateSet internal constructor(
    val contentDefault: ColorValue,
    val contentUncheckedColor: ColorValue,
    val iconUncheckedColor: ColorValue,
    val borderUncheckedColor: ColorValue,
    val iconDefault: ColorValue,
    val contentDisabledColor: ColorValue,
    val iconDisabledColor: ColorValue,
    val borderDisabledColor: ColorValue,
    val borderDefault: ColorValue,
    val overlayDefault: ColorValue,
    val contentCheckedColor: ColorValue,
    val iconCheckedColor: ColorValue,
    val borderCheckedColor: ColorValue,
) {
    /**
     * Returns the content color for the given enabled and selected state.
     */
    fun contentColor(
        enabled: Boolean,
        selected: Boolean
    ): ColorValue {
        // Disabled is checked first, so a disabled, selected component still gets
        // contentDisabledColor. contentDefault is never returned here.
        return when {
            !enabled -> contentDisabledColor
            !selected -> contentUncheckedColor
            else -> contentCheckedColor
        }
    }

    /** Returns the icon color for the given enabled and selected state. */
    fun iconColor(
        enabled: Boolean,
        selected: Boolean
    ): ColorValue {
        // Same precedence as contentColor: disabled, then unchecked, then checked. iconDefault is
        // never returned.
        return when {
            !enabled -> iconDisabledColor
            !selected -> iconUncheckedColor
            else -> iconCheckedColor
        }
    }

    /** Returns the border color for the given enabled and selected state. */
    fun borderColor(
        enabled: Boolean,
        selected: Boolean
    ): ColorValue {
        // Same precedence again. borderDefault is never returned.
        return when {
            !enabled -> borderDisabledColor
            !selected -> borderUncheckedColor
            else -> borderCheckedColor
        }
    }

    /**
     * Compares all thirteen colors, including the default and overlay ones that the lookups never
     * read. Any field added to the constructor must be added here and in hashCode, or equal sets
     * could hash differently.
     */
    override fun equals(other: Any?): Boolean {
        return other is ColorStateSet
                && other.contentDefault == contentDefault
                && other.contentUncheckedColor == contentUncheckedColor
                && other.iconUncheckedColor == iconUncheckedColor
                && other.borderUncheckedColor == borderUncheckedColor
                && other.iconDefault == iconDefault
                && other.contentDisabledColor == contentDisabledColor
                && other.iconDisabledColor == iconDisabledColor
                && other.borderDisabledColor == borderDisabledColor
                && other.borderDefault == borderDefault
                && other.overlayDefault == overlayDefault
                && other.contentCheckedColor == contentCheckedColor
                && other.iconCheckedColor == iconCheckedColor
                && other.borderCheckedColor == borderCheckedColor
    }

    /**
     * Folds the same thirteen fields in constructor order with multiplier 31. Int overflow wraps
     * silently, which is fine for hashing. The constructor order differs from the KDoc property
     * list, so positional call sites must follow the constructor.
     */
    override fun hashCode(): Int {
        var result = contentDefault.hashCode()
        result = 31 * result + contentUncheckedColor.hashCode()
        result = 31 * result + iconUncheckedColor.hashCode()
        result = 31 * result + borderUncheckedColor.hashCode()
        result = 31 * result + iconDefault.hashCode()
        result = 31 * result + contentDisabledColor.hashCode()
        result = 31 * result + iconDisabledColor.hashCode()
        result = 31 * result + borderDisabledColor.hashCode()
        result = 31 * result + borderDefault.hashCode()
        result = 31 * result + overlayDefault.hashCode()
        result = 31 * result + contentCheckedColor.hashCode()
        result = 31 * result + iconCheckedColor.hashCode()
        result = 31 * result + borderCheckedColor.hashCode()
        return result
    }
}
