/*
 * Mutable float width and height pair that defaults to 1 by 1, with getters, a combined setter, an
 * exact-match test and a text form.
 */
package com.sydaren.mobile.impl;

public class Size2D {
    public float height;
    public float width;

    /**
     * Arguments are width first, then height.
     */
    public Size2D(float f, float f2) {
        this.width = f;
        this.height = f2;
    }

    public Size2D() {
        this(1.0f, 1.0f);
    }

    public float getWidth() {
        return this.width;
    }

    public float getHeight() {
        return this.height;
    }

    public void setSize(float f, float f2) {
        this.width = f;
        this.height = f2;
    }

    /**
     * Uses exact float equality, so 1.0f matches 1.0f but not 0.99999994f, and a NaN dimension
     * never matches.
     */
    public boolean hasSize(float f, float f2) {
        return this.width == f && this.height == f2;
    }

    @Override
    public String toString() {
        // Renders width, then a fixed separator string, then height.
        return getWidth() + StringTable.StringLookup.get(41881) + getHeight();
    }
}
