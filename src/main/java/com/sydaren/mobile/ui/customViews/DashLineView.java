/*
 * Draws one dashed line whose colour and direction come from XML attributes: init reads them once
 * and builds a Paint with a dash effect, and onDraw rebuilds the path on each draw. With
 * useFixedLength the line runs down at x 10; otherwise it runs along the top edge from x 10 to the
 * view's width.
 */
package com.sydaren.mobile.ui.customViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.sydaren.mobile.R;
import androidx.annotation.Nullable;

public class DashLineView extends View {

    public Paint paint;
    public Path path;
    public boolean useFixedLength;

    public DashLineView(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public final void init(AttributeSet attrs) {
        final float length = getContext().getResources().getDimension(R.dimen.dash_length);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.dashLineStyleable);
        useFixedLength = a.getBoolean(R.styleable.dashLineStyleable_useFixedLengthAttr, false);
        // Without colorAttr the colour is transparent, so the line is invisible.
        int color = a.getInt(R.styleable.dashLineStyleable_colorAttr, Color.TRANSPARENT);
        a.recycle();

        paint = new Paint();
        paint.setStrokeWidth(7);


        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);

        path = new Path();
        // Dashes are dash_length long with 5-pixel gaps, and phase 0 starts a dash at the path's
        // start.
        final float intervals[] = new float[]{length, 5};
        final float phase = 0;

        final DashPathEffect dashPathEffect = new DashPathEffect(intervals, phase);
        paint.setPathEffect(dashPathEffect);
    }

    @Override
    public void onDraw(final Canvas canvas) {
        // Without the reset, each draw would append another segment to the same path.
        path.reset();
        path.moveTo(10, 0);
        final int width = useFixedLength ? 10 : getWidth();
        final int height = useFixedLength ? canvas.getHeight() : 0;
        path.lineTo(width, height);
        canvas.drawPath(path, paint);
    }
}
