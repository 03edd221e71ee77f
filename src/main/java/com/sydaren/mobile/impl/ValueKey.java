/*
 * Bundles flags, counters, an index, a timestamp, a list and two descriptor objects into one
 * value. Equality and the hash both cover the same eight fields, so equal keys always hash the
 * same.
 */
package com.sydaren.mobile.impl;

import com.google.common.collect.ImmutableList;

import java.util.Objects;

@ConstantsMarker
public final class ValueKey {
  public boolean enabled;

  public int count;

  public boolean flag;

  public int index;

  public long timestamp;

  public ImmutableList items;

  public ScaleFactor settings;

  public SourceDescriptor source;

  @Override
  public boolean equals(Object object) {
    if (object != null) {
      // An exact class match is used, so only another ValueKey can be equal. Reference fields are
      // compared with Objects.equals, so two null lists, for example, count as equal.
      if (this.getClass() == object.getClass()) {
        ValueKey that = (ValueKey) object;
        return (this.enabled == that.enabled && this.count == that.count && this.flag == that.flag && this.index == that.index && this.timestamp == that.timestamp && Objects.equals(
                this.items, that.items) && Objects.equals(this.settings, that.settings) && Objects.equals(this.source, that.source));
      }
    }
    return false;
  }

  @Override
  public int hashCode() {
    return Objects.hash(enabled, count, flag, index, timestamp, items, settings, source);
  }

  public static final class Builder {
  }

}
