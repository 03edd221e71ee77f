package com.sydaren.mobile.impl;

import com.google.auto.value.AutoValue;

/**
 * AutoValue generates AutoValue_SizeRange, with value-based equals and hashCode.
 */
@AutoValue
public abstract class SizeRange {
  /**
   * Creates a {@link SizeRange}.
   *
   * @param start value must be greater or equal 0
   * @param end value must be greater or equal 0
   */
  public static SizeRange create(long start, long end, Payload payload) {
    // Only negative values are rejected; end is not compared with start.
    Checks.checkArgument(start >= 0, StringTable.StringLookup.get(43183));
    Checks.checkArgument(end >= 0, StringTable.StringLookup.get(43184));
    return new AutoValue_SizeRange(start, end, payload);
  }

  public abstract long getStart();

  public abstract long getEnd();

  public abstract Payload getPayload();
}
