/*
 * Holds a stream source and a size. Settings and their version are read from the source's
 * descriptor on every call, so source must be set first.
 */
package com.sydaren.mobile.impl;

public final class StreamConfigHolder {

    public StreamSource source;
    public int width;
    public int height;

    public Digest2 getSettings() {
        return source.getDescriptor().getDigest();
    }

    public int getSettingsVersion() {
        return source.getDescriptor().getVersion();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public StreamSource getSource() {
        return source;
    }

}
