/*
 * Adds a nested-scroll callback variant that takes an extra consumed int array.
 */
package com.sydaren.mobile.impl;

import android.view.View;

public interface NestedScrollListener extends NestedScrollCallback {

    void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed);

}
