/*
 * A ViewPager that layouts can inflate by class name; its one constructor passes context and XML
 * attributes straight through.
 */
package de.valvidex.sdk.util;

import android.content.Context;
import android.util.AttributeSet;
import androidx.viewpager.widget.ViewPager;

/**
 * Pager of the waiting screen's hints.
 */
public class ViewPagerCustomDuration extends ViewPager {
    public ViewPagerCustomDuration(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
