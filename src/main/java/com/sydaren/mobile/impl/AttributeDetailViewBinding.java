/*
 * Binds the attribute_detail_view layout to two FrameLayout fields. mapBindings fills a two-slot
 * array from the root: slot 0 holds the content frame and slot 1 holds the view that sViewsWithIds
 * maps to index 1. The constructor stores both frames, clears the frame's tag, tags the root and
 * requests a rebind. With no variables or observed fields, setVariable and onFieldChange return
 * false and executeBindings does nothing.
 */
package com.sydaren.mobile.impl;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sydaren.mobile.R;

/**
 * The binding of an attribute's detail screen (layout attribute_detail_view): its frame and the
 * panel that holds the attribute's tree. It has no variables.
 */
public class AttributeDetailViewBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The selection panel is located by its id and lands at index 1 of the array that
        // mapBindings returns.
        sViewsWithIds.put(R.id.attribute_selection_panel, 1);
    }

    public final FrameLayout contentFrame;
    public final FrameLayout attributeSelectionPanel;

    public AttributeDetailViewBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 is the array size, one slot for each view field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private AttributeDetailViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.contentFrame = (FrameLayout) bindings[0];
        this.attributeSelectionPanel = (FrameLayout) bindings[1];
        this.contentFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This only requests a rebind and keeps no dirty flags, because executeBindings has
        // nothing to apply.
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
