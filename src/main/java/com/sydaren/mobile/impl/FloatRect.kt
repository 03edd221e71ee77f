/*
 * Holds four mutable float edges and compares rectangles edge by edge through DpFactory's equality
 * and hash helpers. The companion's static getters read the same public fields.
 */
package com.sydaren.mobile.impl

@Stable
public open class FloatRect {
    @JvmField
    public final var left: Float = 0F;
    @JvmField
    public final var top: Float = 0F;
    @JvmField
    public final var right: Float = 0F;
    @JvmField
    public final var bottom: Float = 0F;

    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true;
        }
        if (other == null || other !is FloatRect) {
            return false;
        }
        // Each edge is compared with DpFactory.isEqual rather than ==, so the float equality rule
        // is whatever that helper defines.
        if (!DpFactory.isEqual(this.left, other.left)) {
            return false;
        }
        if (!DpFactory.isEqual(this.top, other.top)) {
            return false;
        }
        if (!DpFactory.isEqual(this.right, other.right)) {
            return false;
        }
        return DpFactory.isEqual(this.bottom, other.bottom);
    }

    public override fun hashCode(): Int {
        // Chains the four edge hashes with the multiply-by-31 pattern in left, top, right, bottom
        // order. It uses DpFactory.hashOf rather than Float.hashCode, so it pairs with the helper
        // used by equals.
        return ((DpFactory.hashOf(left) * 31 + DpFactory.hashOf(top)) * 31 + DpFactory.hashOf(right)) * 31 + DpFactory.hashOf(bottom);
    }

    companion object {
        @JvmStatic
        public final fun getLeft(rect: FloatRect): Float {
            return rect.left;
        }

        @JvmStatic
        public final fun getTop(rect: FloatRect): Float {
            return rect.top;
        }

        @JvmStatic
        public final fun getRight(rect: FloatRect): Float {
            return rect.right;
        }

        @JvmStatic
        public final fun getBottom(rect: FloatRect): Float {
            return rect.bottom;
        }
    }
}
