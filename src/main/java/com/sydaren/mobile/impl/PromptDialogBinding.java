/*
 * Binds the prompt's layout to a PromptViewModel: the constructor finds the root and both buttons
 * through the id map, and each executeBindings pass sets the confirm button's click to call
 * confirm on the view model held at that moment. setViewModel and invalidateAll both mark the
 * binding dirty and request a rebind, which applies the listener again.
 */
package com.sydaren.mobile.impl;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


/**
 * The binding of the expired-transaction prompt (layout prompt_dialog): its confirm button calls
 * {@link PromptViewModel#confirm()}; the close button is wired by the fragment.
 */
public class PromptDialogBinding extends ViewDataBinding {
    /**
     * Slots 1 and 2 of the array that mapBindings fills; slot 0 is the root, whose tag is cleared
     * in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(com.SydaRenMobile.R.id.close_button, 1);
        sViewsWithIds.put(com.SydaRenMobile.R.id.confirm_button, 2);
    }

    public final ImageButton closeButton;
    public final Button confirmButton;
    private PromptViewModel mViewModel;
    private long mDirtyFlags = -1L;

    public PromptDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private PromptDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.closeButton = (ImageButton) bindings[1];
        this.confirmButton = (Button) bindings[2];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public PromptViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(PromptViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any PromptViewModel regardless of variableId; null or another type returns
        // false.
        if (variable instanceof PromptViewModel) {
            setViewModel((PromptViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The view model is read under the lock together with clearing the flags, and the listener
        // keeps that snapshot even if setViewModel swaps it later; the flag bits are not tested,
        // so every pass reapplies the listener.
        final PromptViewModel viewModel;
        synchronized (this) {
            mDirtyFlags = 0;
            viewModel = mViewModel;
        }
        // With no view model the click listener is removed, so tapping confirm does nothing.
        confirmButton.setOnClickListener(viewModel == null ? null : v -> viewModel.confirm());
    }
}
