/*
 * Holds the two views of the PIN change host layout and binds nothing: setVariable rejects every
 * variable, executeBindings does no work and hasPendingBindings always returns false, so a rebind
 * requested by invalidateAll leaves the views unchanged.
 */
package com.sydaren.mobile.impl;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

/**
 * Binding of the PIN change host (l_pin_host_fragment): the root the messages are shown on and
 * the container of the PIN steps. It binds no variable.
 */
public class PinHostFragmentBinding extends ViewDataBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Maps the container's id to slot 1 of the array that mapBindings fills; slot 0 holds the
        // root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.SydaRenMobile.R.id.nav_host_fragment, 1);
    }

    public final FrameLayout rootView;
    public final FragmentContainerView navHostFragment;

    public PinHostFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // Asks mapBindings for 2 slots, matching the root and the one id mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public PinHostFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootView = (FrameLayout) bindings[0];
        this.navHostFragment = (FragmentContainerView) bindings[1];
        // Removes the root's layout tag once the views are found; setRootTag then ties root to
        // this binding.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
