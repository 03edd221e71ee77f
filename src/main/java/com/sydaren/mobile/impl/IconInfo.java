/*
 * Carries an icon's size, label, subtitle and key, all fixed at construction, plus a bitmap that
 * stays mutable. scale builds a new IconInfo at the scaled size and leaves this one unchanged.
 */
package com.sydaren.mobile.impl;

import android.graphics.Bitmap;

public class IconInfo {
    public final int width;
    public final int height;

    public final String label;
    public final String subtitle;
    public final String key;

    /**
     * Null until setBitmap runs, and scale resamples only when it is set.
     */
    public Bitmap bitmap;

    public IconInfo(int width, int height, String label, String subtitle, String key) {
        this.width = width;
        this.height = height;
        this.label = label;
        this.subtitle = subtitle;
        this.key = key;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getLabel() {
        return label;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public IconInfo scale(float factor) {
        // Sizes truncate toward zero: a width of 75 at factor 0.5 gives 37, not 38.
        IconInfo icon = new IconInfo(
                (int) (width * factor),
                (int) (height * factor),
                label, subtitle, key);
        // The copy gets a filtered resample at its new size, and a factor that brings either side
        // to 0 makes createScaledBitmap throw IllegalArgumentException.
        if (bitmap != null)
            icon.setBitmap(Bitmap.createScaledBitmap(bitmap, icon.getWidth(), icon.getHeight(), true));
        return icon;
    }
}
