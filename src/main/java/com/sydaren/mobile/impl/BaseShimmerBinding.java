/*
 * Holds the placeholder view and the shimmer layout as final fields, handed in by a concrete
 * binding. It declares no bound variables.
 */
package com.sydaren.mobile.impl;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Views of a loading placeholder (item_idk_share_entry_loading). */
public abstract class BaseShimmerBinding extends ViewDataBinding {
    public final android.view.View mPlaceholder;
    public final com.facebook.shimmer.ShimmerFrameLayout mShimmerView;


    /**
     * Passes the component, root and count to ViewDataBinding first, then stores the two views.
     */
    protected BaseShimmerBinding(Object bindingComponent, View root, int localFieldCount,
            android.view.View mPlaceholder,
            com.facebook.shimmer.ShimmerFrameLayout mShimmerView) {
        super(bindingComponent, root, localFieldCount);
        this.mPlaceholder = mPlaceholder;
        this.mShimmerView = mShimmerView;
    }
}
