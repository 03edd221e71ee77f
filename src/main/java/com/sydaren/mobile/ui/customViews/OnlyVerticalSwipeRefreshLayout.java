package com.sydaren.mobile.ui.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Custom swipe refresh layout that will ignore touch movements that are not purely vertical.
 * The class will take the initial X down pos and will compare each move event. In case the
 * X difference of a given move is greater than the touch slop then the event will not be
 * considered and swipe refresh will not be initiated.
 */

public class OnlyVerticalSwipeRefreshLayout extends SwipeRefreshLayout {

    public double startX;
    public final int touchSlop;
    public boolean interceptBlocked;

    public OnlyVerticalSwipeRefreshLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Takes the X position from a copy of the event, recycled at once, at the start of
                // each gesture.
                final MotionEvent e = MotionEvent.obtain(event);
                // lock down initial x position
                startX = e.getX();
                e.recycle();
                // reset interception flag
                interceptBlocked = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final double xDiff = Math.abs(event.getX() - startX);
                // this code will destroy any other touch events that might be considered a swipe
                // lateral event instead of a vertical.
                if (interceptBlocked || xDiff > touchSlop) {
                    interceptBlocked = true;
                    return false;
                }
        }
        // Other actions, and moves still within the slop, get the normal swipe-refresh handling.
        return super.onInterceptTouchEvent(event);
    }
}
