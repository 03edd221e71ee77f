/*
 * Binds a layout made of a ConstraintLayout, a FrameLayout and a FragmentContainerView that has no
 * bound variables. The views come from mapBindings in a three-slot array and go to the superclass
 * constructor by slot. The dirty flag drives the rebind cycle: invalidateAll sets it and requests
 * a rebind, hasPendingBindings reads it, and executeBindings only clears it.
 */
package com.sydaren.mobile.impl;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.sydaren.mobile.R;

public class FragmentContainerBinding extends FragmentPincodeChangeWrapperBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array and is filled by the static block below.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * A nonzero value means a rebind is pending.
     */
    public long mDirtyFlags;

    public FragmentContainerBinding(DataBindingComponent bindingComponent, View view) {
        // The size 3 covers slots 0 to 2, which the other constructor casts.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // onFieldChange always returns false and setVariable always returns true, whatever the arguments.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flag changes share the instance lock with hasPendingBindings and invalidateAll.
        synchronized (this) {
            // After zeroing, hasPendingBindings reports false until invalidateAll runs again.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // The rebind is requested after the lock is released.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    static {
        // Slots 1 and 2 must match the FrameLayout and FragmentContainerView casts in the
        // three-argument constructor.
        sViewsWithIds.put(R.id.container_frame, 1);
        sViewsWithIds.put(R.id.fragment_container_view, 2);
    }

    public FragmentContainerBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (FragmentContainerView) bindings[2], (ConstraintLayout) bindings[0], (FrameLayout) bindings[1]);
        this.mDirtyFlags = -1;
        this.rootLayout.setTag(null);
        setRootTag(view);
        // invalidateAll() replaces the -1 set above with 1 and then requests a rebind.
        invalidateAll();
    }
}
