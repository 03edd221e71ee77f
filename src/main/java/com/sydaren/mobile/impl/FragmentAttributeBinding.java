/*
 * Finds the container and the list by id and exposes them as public fields; no expressions are
 * bound, so every rebind does nothing and the view model is only held for callers.
 */
package com.sydaren.mobile.impl;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sydaren.mobile.R;

/**
 * The binding of an attribute's tree (layout fragment_attribute_tree): the list of the attribute,
 * its filters and its sharings, and its container. Its variable is the tree's view model.
 */
public class FragmentAttributeBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.attribute_list, 2);
    }

    public final FrameLayout container;
    public final RecyclerView attributeList;

    /**
     * Set only through setViewModel; setVariable rejects every variable id, so a generic
     * setVariable call with the view model id leaves it null.
     */
    protected SharingHistoryViewModel mViewModel;

    public FragmentAttributeBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root, the container in slot 1 and the list in slot 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentAttributeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.container = (FrameLayout) bindings[1];
        this.attributeList = (RecyclerView) bindings[2];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(SharingHistoryViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Override
    public void invalidateAll() {
        // No dirty flags are kept; the rebind request runs the empty executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports nothing pending at any time, as no view takes a value from the binding.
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
