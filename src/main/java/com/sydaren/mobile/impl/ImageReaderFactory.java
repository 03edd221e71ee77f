/*
 * Returns a new android ImageReader.Builder for the given size.
 */
package com.sydaren.mobile.impl;

import android.media.ImageReader;

public abstract class ImageReaderFactory {

    public static ImageReader.Builder newBuilder(int maxWidth, int maxHeight) {
        return new ImageReader.Builder(maxWidth, maxHeight);
    }

}
