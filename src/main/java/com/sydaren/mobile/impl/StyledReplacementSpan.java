/*
 * Abstract text span whose getSize derives a scale from the paint's font height and the two b5k
 * values, stores the scaled sizes, and copies the font metrics into the caller's metrics.
 */
package com.sydaren.mobile.impl;

import android.graphics.Paint;
import android.text.style.ReplacementSpan;

@GroupMarker
public abstract class StyledReplacementSpan extends ReplacementSpan {
    public final Paint.FontMetricsInt fontMetrics;
    public short scaledHeight;
    public short scaledWidth;
    public final b5k styleSource;
    public float emojiSizeScale = 1.0f;

    public final b5k getStyleSource() {
        return this.styleSource;
    }

    public final int getScaledHeight() {
        return this.scaledHeight;
    }

    public StyledReplacementSpan(b5k styleSource2) {
        this.fontMetrics = new Paint.FontMetricsInt();
        // -1 means getSize has not run yet, and getScaledHeight returns -1 until it does.
        this.scaledHeight = -1;
        this.scaledWidth = -1;
        Checks.requireNonNull(styleSource2, StringTable.StringLookup.lookup(13622));
        this.styleSource = styleSource2;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        paint.getFontMetricsInt(this.fontMetrics);
        // Scale is the font height divided by getCodepointCount: ascent -40 and descent 10 with a
        // count of 100 give 50/100 = 0.5.
        this.emojiSizeScale = (((float) Math.abs(this.fontMetrics.descent - this.fontMetrics.ascent)) * 1.0f) / ((float) this.styleSource.getCodepointCount());
        // This brings scaledWidth back to about the font height (50 in that example), truncated
        // toward zero and stored as a short.
        this.scaledWidth = (short) ((int) (((float) this.styleSource.getCodepointCount()) * this.emojiSizeScale));
        // With getFontIndex at 120 this gives 60, and getSize returns that as the span's width.
        this.scaledHeight = (short) ((int) (((float) this.styleSource.getFontIndex()) * this.emojiSizeScale));
        // The platform may pass fm as null when it only needs the width; otherwise copying these
        // four values makes the line as tall as the paint's font.
        if (fm != null) {
            fm.ascent = this.fontMetrics.ascent;
            fm.descent = this.fontMetrics.descent;
            fm.top = this.fontMetrics.top;
            fm.bottom = this.fontMetrics.bottom;
        }
        return this.scaledHeight;
    }
}
