package com.sydaren.mobile.impl;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.sydaren.mobile.R;

public class FragmentContainerBinding extends BaseFragmentContainerBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    public FragmentContainerBinding(fm4 bindingComponent, View view) {
        // Three bound views: the root at index 0 and the two ids below at 1 and 2.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean R(int i, Object obj, int i2) {
        // R always returns false and b0 always returns true, whatever the arguments.
        return false;
    }

    @Override
    public void x() {
        // Flag changes share the instance lock with L and N.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean L() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void N() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        V();
    }

    @Override
    public boolean b0(int i, Object obj) {
        return true;
    }

    static {
        // These indices must match the bindings[1] and bindings[2] casts in the constructor.
        sViewsWithIds.put(R.id.container_frame, 1);
        sViewsWithIds.put(R.id.fragment_container, 2);
    }

    public FragmentContainerBinding(fm4 bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (FragmentContainerView) bindings[2], (ConstraintLayout) bindings[0], (FrameLayout) bindings[1]);
        this.mDirtyFlags = -1;
        this.rootLayout.setTag(null);
        a0(view);
        // N() replaces the -1 set above with 1 and then calls V().
        N();
    }
}
