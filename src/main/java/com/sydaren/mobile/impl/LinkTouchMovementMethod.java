/*
 * Passes a tap on a TextView to link handling only when it lands within a line's text extent;
 * elsewhere the selection is dropped and Touch handles the event as plain scrolling.
 */
package com.sydaren.mobile.impl;

import android.os.Build;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkTouchMovementMethod extends LinkMovementMethod
{
    /*
        Below API 35, a tap outside the text of a line clears the selection
        instead of activating a link.
     */
    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer,
                                MotionEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            return super.onTouchEvent(widget, buffer, event);
        }
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Maps view coordinates to layout coordinates, minus padding and plus scroll, so x=50
            // with padding 10 and scroll 20 gives 60.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            if (y >= 0 && y <= layout.getHeight()) {
                int line = layout.getLineForVertical(y);
                float off = layout.getLineLeft(line);
                // A point left of getLineLeft or right of getLineRight is blank space beside a
                // short line, not text.
                if (x >= off && x <= layout.getLineRight(line)) {
                    return super.onTouchEvent(widget, buffer, event);
                }
            }

            Selection.removeSelection(buffer);
            return Touch.onTouchEvent(widget, buffer, event);
        }

        // MOVE and other actions skip the hit check and keep the inherited behavior.
        return super.onTouchEvent(widget, buffer, event);
    }
}
