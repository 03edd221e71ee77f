/*
 * Wraps a Bounds2 in mutable state and serves it as an InsetsProvider: each side getter reads the
 * current value, and setInsets replaces it.
 */
package com.sydaren.mobile.impl

@StableType
class ValueInsets constructor(
    insets: Bounds2,
    private val name: String
) : InsetsProvider {
    private val insetsState: MutableValue<Bounds2> = mutableStateOfDefault(insets)

    val insets: Bounds2
        get() = insetsState.value

    /**
     * Density and layout direction are ignored, so stored values come back as they are and left
     * and right are never swapped.
     */
    override fun getBottom(density: UnitConverter): Int = insets.bottom

    override fun getRight(density: UnitConverter, layoutDirection: LayoutDirectionMode): Int = insets.right

    override fun getLeft(density: UnitConverter, layoutDirection: LayoutDirectionMode): Int = insets.left

    override fun getTop(density: UnitConverter): Int = insets.top

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ValueInsets) return false
        // Only the current insets count, not name, so equality between two instances can change
        // after setInsets.
        return insets == other.insets
    }

    fun setInsets(insets: Bounds2) {
        insetsState.value = insets
    }

    /**
     * The hash is the same for every instance, so equal instances hash equal and the hash stays
     * the same while setInsets changes the insets.
     */
    override fun hashCode(): Int {
        return 0
    }

    /**
     * Joins name and the four sides in the order left, top, right, bottom, with separators
     * resolved from StringTable.
     */
    override fun toString() = name + StringTable.StringLookup.resolve(8980) + insets.left +
        StringTable.StringLookup.resolve(8981) + insets.top +
        StringTable.StringLookup.resolve(8982) + insets.right +
        StringTable.StringLookup.resolve(8983) + insets.bottom + ")"
}
