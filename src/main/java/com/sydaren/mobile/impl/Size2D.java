/*
 * Holds a mutable float width and height, defaulting to 1 by 1, with a setter, an exact-equality
 * check and a text form.
 */
package com.sydaren.mobile.impl;

public class Size2D {
    public float height;
    public float width;

    public Size2D(float width, float height) {
        this.width = width;
        this.height = height;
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

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public boolean hasSize(float width, float height) {
        // Compares with ==, so only exact float matches count, and NaN never matches.
        return this.width == width && this.height == height;
    }

    @Override
    public String toString() {
        return getWidth() + StringTable.StringLookup.get(41881) + getHeight();
    }
}
