package com.sydaren.mobile.impl;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** Binding adapters of a pull-to-refresh layout. */
public final class SwipeRefreshBindingAdapters {
    private SwipeRefreshBindingAdapters() {}

    public static void setRefreshing(SwipeRefreshLayout layout, boolean refreshing) {
        layout.setRefreshing(refreshing);
    }

    public static void setColorScheme(SwipeRefreshLayout layout, int color) {
        layout.setColorSchemeColors(color);
    }
}
