/*
 * Handles window insets for a ViewPager2: zpk.onApplyWindowInsets applies them to the pager first,
 * then every child of the pager's j group gets the result, and consumeInsets decides what is
 * returned.
 */
package com.sydaren.mobile.impl;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

public final class InsetsApplier implements InsetsListener {
    public final e3l consumeInsets(e3l windowInsetsCompat) {
        int i = Build.VERSION.SDK_INT;
        e3l windowInsetsCompat2 = e3l.CONSUMED;
        // Returns CONSUMED when it reports itself as consumed. Otherwise returns a rebuilt copy of
        // the given insets.
        if (windowInsetsCompat2.isConsumed()) {
            return windowInsetsCompat2;
        }
        return windowInsetsCompat.toBuilder().build();
    }

    @Override
    public e3l onApplyWindowInsets(View view, e3l windowInsetsCompat) {
        // The view must be a ViewPager2; any other view throws ClassCastException here.
        ViewPager2 viewPager2 = (ViewPager2) view;
        e3l onApplyWindowInsets = zpk.onApplyWindowInsets(viewPager2, windowInsetsCompat);
        if (onApplyWindowInsets.isConsumed()) {
            return onApplyWindowInsets;
        }
        ViewGroup viewGroup = viewPager2.j;
        int childCount = viewGroup.getChildCount();
        // Each child receives a new e3l built from the result rather than one shared instance.
        for (int i = 0; i < childCount; i++) {
            zpk.dispatchApplyWindowInsets(viewGroup.getChildAt(i), new e3l(onApplyWindowInsets));
        }
        return consumeInsets(onApplyWindowInsets);
    }
}
