/*
 * Wraps an inflated signing dialog view: mapBindings puts the view with the container id into slot
 * 1, and the constructor keeps it as signFragmentContainer and clears the tag on slot 0.
 */
package com.sydaren.mobile.impl;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

import com.sydaren.mobile.Resources2;

/**
 * The binding of the signing dialog (layout dialog_sign_transaction): the container that holds the
 * signing sheet. It has no variables.
 */
public class FragmentSignBinding extends PlainBinding {
    /**
     * Maps the container's view id to slot 1. Each slot listed here must stay below the array
     * length passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(Resources2.ActionIds.sign_fragment_container, 1);
    }

    public final FrameLayout signFragmentContainer;

    public FragmentSignBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private FragmentSignBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        // A view of any other type fails this cast.
        this.signFragmentContainer = (FrameLayout) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
