/*
 * Immutable pair of positive horizontal and vertical scale factors with value equality and a
 * formatted string form.
 */
package com.sydaren.mobile.impl;

import com.google.common.base.Preconditions;

public final class ScaleFactor {
  /**
   * The one-argument constructor fixes scaleY at 1, so this is 1 by 1.
   */
  public static final ScaleFactor UNIT_SCALE = new ScaleFactor(1f);

  public static final String KEY_SCALE_X = ResourceLookup.get(0);
  public static final String KEY_SCALE_Y = ResourceLookup.get(1);

  public final float scaleX;
  public final float scaleY;
  public final int scaleMilli;

  public ScaleFactor(float scale) {
    // Only the x factor is set; for example, new ScaleFactor(2f) scales x by 2 and y by 1.
    this(scale, 1f);
  }

  public ScaleFactor(float scaleX, float scaleY) {
    // Zero, negative and NaN factors all fail these checks with IllegalArgumentException.
    Preconditions.checkArgument(scaleX > 0f);
    Preconditions.checkArgument(scaleY > 0f);
    this.scaleX = scaleX;
    this.scaleY = scaleY;
    // Rounded thousandths of scaleX only; for example 1.5f gives 1500.
    this.scaleMilli = Math.round(1000f * scaleX);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || ScaleFactor.class != o.getClass()) return false;
    ScaleFactor that = ((ScaleFactor)o);
    return scaleX == that.scaleX && scaleY == that.scaleY;
  }

  @Override
  public int hashCode() {
    // Because both factors are positive, the raw-bit hash agrees with the float equality in
    // equals.
    int result = (17 * 31) + Float.floatToRawIntBits(scaleX);
    return (result * 31) + Float.floatToRawIntBits(scaleY);
  }

  @Override
  public String toString() {
    return ResourceLookup.format(StringLookup.Table.lookup(36496), new Object[] {this.scaleX, this.scaleY});
  }
}
