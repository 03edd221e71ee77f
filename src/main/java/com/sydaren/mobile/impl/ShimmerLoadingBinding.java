/*
 * Binds a three-slot shimmer placeholder layout: a root LinearLayout, a ShimmerFrameLayout and one
 * placeholder view. It has no data variables, so its only pending work is the 0x1 bit that
 * invalidateAll sets, and executeBindings uses that bit to start the shimmer animation.
 */
package com.sydaren.mobile.impl;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.sydaren.mobile.Resources2;

public class ShimmerLoadingBinding extends BaseShimmerBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Puts the view with the placeholder id at slot 2 of the bindings array.
        sViewsWithIds.put(Resources2.ActionIds.shimmerPlaceholder, 2);
    }
    /**
     * Bit 0x1 is the only flag. Starting at -1 marks everything dirty until invalidateAll replaces
     * it with 0x1.
     */
    public long mDirtyFlags = -1L;
    public final LinearLayout mRootLayout;
    public ShimmerLoadingBinding(DataBindingComponent bindingComponent, View root) {
        // Asks for 3 slots, matching indices 0, 1 and 2 that the other constructor reads.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ShimmerLoadingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.view.View) bindings[2], (ShimmerFrameLayout) bindings[1]
            );
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mShimmerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // It returns true for any id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {

            // Runs only on a full rebind, so the shimmer starts once after construction or after
            // each invalidateAll.
            this.mShimmerView.startShimmer();
        }
    }
}
