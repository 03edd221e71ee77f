/*
 * Draws an endlessly moving progress bar: onDraw lays out rectangles whose edges follow a squared
 * curve of a time-based offset, then invalidates itself to redraw continuously. The offset repeats
 * every 500 ms, and making the view visible sets its accessibility pane title.
 */
package com.sydaren.mobile.ui.customViews;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.sydaren.mobile.R;
import com.sydaren.mobile.impl.ComposeViewAnnotation;

@ComposeViewAnnotation
public class ProgressView extends View {
    public final Paint paint = new Paint();
    private static final double BAR_HEIGHT = 0.25;
    private static final double MAX_BAR_LENGTH = 120.0;
    private static final int ANIMATION_PERIOD = 500;

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint.setColor(ContextCompat.getColor(context, R.color.progress_color));
        paint.setAntiAlias(true);
    }

    private double getInterpolation() {
        // Fraction of the current cycle, from 0 to just under 1; a clock of 1250 ms gives 250 /
        // 500 = 0.5.
        final double time = System.currentTimeMillis() % ANIMATION_PERIOD;
        return time / ANIMATION_PERIOD;
    }

    @Override
    public void onDraw(Canvas canvas) {
        double barLeft;
        final double viewLeft = getPaddingLeft(),
                viewRight = getWidth() - getPaddingRight(),
                viewTop = getPaddingTop(),
                viewBottom = getHeight() - getPaddingBottom(),
                viewWidth = viewRight - viewLeft,
                pixelLength = viewWidth / MAX_BAR_LENGTH;

        // draws bars until one starts past the right edge
        for (double x = getInterpolation() * BAR_HEIGHT - BAR_HEIGHT; ; x += BAR_HEIGHT) {
            // Edges grow with x squared, so bars widen rightward; with viewWidth 100 and x 0.25,
            // left is (0.0625 - 0.05) × 100 = 1.25 and right is 20 minus pixelLength 0.83, about
            // 19.17.
            barLeft = x >= 0 ? (x * x - 0.05f) * viewWidth : 0;
            double barRight = ((BAR_HEIGHT + x) * (BAR_HEIGHT + x) - 0.05f) * viewWidth
                    - pixelLength;
            if (barLeft < viewLeft) barLeft = viewLeft;
            if (barRight > viewRight) barRight = viewRight;
            if (barLeft >= viewRight) break;
            if (barRight >= viewLeft) {
                canvas.drawRect((float) barLeft, (float) viewTop, (float) barRight, (float) viewBottom, paint);
            }
        }
        // Requesting another draw keeps the animation running while the view is drawn.
        invalidate();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            setAccessibilityPaneTitle(getContext().getString(R.string.loading_message));
        }
    }
}
