/*
 * Immutable value pairing a non-null ImageQuality with an integer aspect ratio, with equality
 * based on both. equals accepts any QualityRatio implementation by comparing through its getters,
 * and hashCode mixes the same two fields so equal instances hash alike.
 */
package com.sydaren.mobile.impl;

final class QualityRatioImpl extends QualityRatioTable.QualityRatio {
    public final int aspectRatio;
    public final ImageQuality quality;

    public QualityRatioImpl(ImageQuality imageQuality, int i) {
        // Rejecting null here lets equals and hashCode call quality methods without null checks.
        if (imageQuality == null) {
            throw new NullPointerException(StringTable.Lookup.get(24020));
        }
        this.quality = imageQuality;
        this.aspectRatio = i;
    }

    @Override
    public int getAspectRatio() {
        return this.aspectRatio;
    }

    @Override
    public ImageQuality getQuality() {
        return this.quality;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Comparison goes through the getters, so an instance of another QualityRatio subclass
        // with the same values counts as equal.
        if (obj instanceof QualityRatioTable.QualityRatio) {
            QualityRatioTable.QualityRatio qualityRatio = (QualityRatioTable.QualityRatio) obj;
            if (this.quality.equals(qualityRatio.getQuality()) && this.aspectRatio == qualityRatio.getAspectRatio()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // For a quality hash h the result is ((h ^ 1000003) * 1000003) ^ aspectRatio, with int
        // overflow wrapping silently.
        return ((this.quality.hashCode() ^ 1000003) * 1000003) ^ this.aspectRatio;
    }

    @Override
    public String toString() {
        return "QualityRatio{quality=" + this.quality + ", aspectRatio=" + this.aspectRatio + "}";
    }
}
