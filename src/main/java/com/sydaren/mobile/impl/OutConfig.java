/*
 * Value type with final fields describing an output configuration: uuid, targets, format, crop
 * rectangle, size, rotation, mirroring, and whether the input crop is respected. The constructor
 * rejects a null uuid, cropRect or size with NullPointerException, so equals, hashCode and
 * toString can dereference them without checks. equals compares against any OutputConfigBase
 * through its getters, and hashCode mixes the same eight fields, which keeps the two consistent.
 */
package com.sydaren.mobile.impl;

import android.graphics.Rect;
import android.util.Size;

import java.util.UUID;

import strings.StringDecoder;

final class OutConfig extends OutputConfigBase {
  public final UUID uuid;
  public final int targets;
  public final int format;
  public final Rect cropRect;
  public final Size size;
  public final int rotationDegrees;
  public final boolean mirroring;
  public final boolean respectInputCropRect;

  public OutConfig(UUID uuid, int targets, int format, Rect cropRect, Size size, int rotationDegrees, boolean mirroring, boolean respectInputCropRect) {
    // Checks run in field order, so only the first null argument is reported, and a null uuid
    // fails before cropRect or size are examined.
    if (uuid == null) {
      throw new NullPointerException(StringDecoder.decode(19187));
    } else {
      this.uuid = uuid;
      this.targets = targets;
      this.format = format;
      if (cropRect == null) {
        throw new NullPointerException(StringDecoder.decode(19186));
      } else {
        this.cropRect = cropRect;
        if (size == null) {
          throw new NullPointerException(StringDecoder.decode(19185));
        } else {
          this.size = size;
          this.rotationDegrees = rotationDegrees;
          this.mirroring = mirroring;
          this.respectInputCropRect = respectInputCropRect;
        }
      }
    }
  }

  @Override
  public Rect getCropRect() {
    return cropRect;
  }

  @Override
  public int getFormat() {
    return format;
  }

  @Override
  public int getRotationDegrees() {
    return rotationDegrees;
  }

  @Override
  public Size getSize() {
    return size;
  }

  @Override
  public int getTargets() {
    return targets;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    } else {
      boolean result;
      // Accepts any OutputConfigBase, not only OutConfig, and compares it through its getters; any
      // other type, or a mismatch in any of the eight fields, gives false.
      if (o instanceof OutputConfigBase) {
        OutputConfigBase other = (OutputConfigBase)o;
        if (uuid.equals(other.getUuid()) && targets == other.getTargets() && format == other.getFormat() && cropRect.equals(other.getCropRect()) && size.equals(other.getSize()) && rotationDegrees == other.getRotationDegrees() && mirroring == other.isMirroring()) {
          result = respectInputCropRect == other.shouldRespectInputCropRect();
          return result;
        }
      }

      result = false;
      return result;
    }
  }

  @Override
  public UUID getUuid() {
    return uuid;
  }

  @Override
  public boolean isMirroring() {
    return mirroring;
  }

  @Override
  public int hashCode() {
    // Starts from the uuid hash XORed with 1000003, then for each later field multiplies by
    // 1000003 and XORs the field in; booleans contribute 1231 for true and 1237 for false, as
    // Boolean.hashCode does, and int overflow wraps by Java arithmetic.
    return (((((((uuid.hashCode() ^ 1000003) * 1000003 ^ targets) * 1000003 ^ format) * 1000003 ^ cropRect.hashCode()) * 1000003 ^ size.hashCode()) * 1000003 ^ rotationDegrees) * 1000003 ^ (mirroring ? 1231 : 1237)) * 1000003 ^ (respectInputCropRect ? 1231 : 1237);
  }

  @Override
  public boolean shouldRespectInputCropRect() {
    return respectInputCropRect;
  }

  @Override
  public String toString() {
    // Labels use the getter names, for example getUuid=, rather than the field names.
    String text = "OutConfig{getUuid=" + uuid + ", getTargets=" + targets + ", getFormat=" + format + ", getCropRect=" + cropRect + ", getSize=" + size + ", getRotationDegrees=" + rotationDegrees + ", isMirroring=" + mirroring + ", shouldRespectInputCropRect=" + respectInputCropRect + "}";
    return text;
  }
}
