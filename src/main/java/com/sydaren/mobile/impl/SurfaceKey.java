/*
 * Mutable value key that combines a surface with its width, height, rotation and mirror flag.
 * equals and hashCode cover all five fields, so the key fits hash-based lookups.
 */
package com.sydaren.mobile.impl;

import android.view.Surface;

@ConstantsMarker
public final class SurfaceKey {
    public Surface surface;
    public int width;
    public int height;
    public int rotation;
    public boolean mirrored;

    public SurfaceKey() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof SurfaceKey)) {
            return false;
        } else {
            SurfaceKey other = (SurfaceKey)o;
            return this.width == other.width && this.height == other.height && this.rotation == other.rotation && this.mirrored == other.mirrored && this.surface.equals(other.surface);
        }
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination. Example: with surface hash h, 640x480, rotation 90
        // and mirrored, the result is (((h*31+640)*31+480)*31+90)*31+1. Changing a field after the
        // key is stored in a hash map means the key can no longer be found.
        return (((this.surface.hashCode() * 31 + this.width) * 31 + this.height) * 31 + this.rotation) * 31 + (this.mirrored ? 1 : 0);
    }
}
