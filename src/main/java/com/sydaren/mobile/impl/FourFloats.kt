/*
 * Holds four mutable Float edges that start at zero. Equality, hashing and text all go through
 * Dimension's helpers, always in the order top, left, bottom, right.
 */
package com.sydaren.mobile.impl

// Four dimension values, compared and printed through the dimension helpers.
@ImmutableMarker
internal class FourFloats {
  var top: Float = 0.0f
  var left: Float = 0.0f
  var bottom: Float = 0.0f
  var right: Float = 0.0f

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is FourFloats) {
      return false
    }
    if (!Dimension.equalsImpl(top, other.top)) {
      return false
    }
    if (!Dimension.equalsImpl(left, other.left)) {
      return false
    }
    if (!Dimension.equalsImpl(bottom, other.bottom)) {
      return false
    }
    if (!Dimension.equalsImpl(right, other.right)) {
      return false
    }
    return true
  }

  /**
   * Folds the four hashes with multiplier 31 in field order; hashes 1, 2, 3 and 4 give
   * ((1*31+2)*31+3)*31+4 = 31810. Changing a field after the object is used as a hash key changes
   * its hash.
   */
  override fun hashCode(): Int {
    return ((Dimension.hashCodeImpl(top) * 31 + Dimension.hashCodeImpl(left)) * 31 + Dimension.hashCodeImpl(bottom)) * 31 +
      Dimension.hashCodeImpl(right)
  }

  override fun toString(): String {
    return dch.aa.b(12817) + Dimension.toStringImpl(top) + dch.aa.b(12818) + Dimension.toStringImpl(left) +
      dch.aa.b(12819) + Dimension.toStringImpl(bottom) + dch.aa.b(12820) + Dimension.toStringImpl(right) + ")"
  }

  companion object
}
