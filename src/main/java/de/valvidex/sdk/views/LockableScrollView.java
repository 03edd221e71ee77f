package de.valvidex.sdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Scroll container of the call-quality check screen.
 */
public class LockableScrollView extends ScrollView {
    public LockableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
