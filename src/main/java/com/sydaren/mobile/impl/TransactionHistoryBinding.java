/*
 * Data binding of a layout whose only view is a root RecyclerView, holding a settable
 * SensitivityViewModel. dirtyFlags records pending work under a lock. invalidateAll sets it to 1
 * and requests a rebind, hasPendingBindings reports whether it is nonzero, and executeBindings
 * resets it to 0 without writing any view.
 */
package com.sydaren.mobile.impl;

import androidx.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** Binding of the history detail sheet (transaction_history): its list of detail rows. */
public class TransactionHistoryBinding extends ViewDataBinding {
    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    public static final SparseIntArray VIEW_IDS = null;
    public final RecyclerView recyclerView;

    protected SensitivityViewModel mViewModel;

    public long dirtyFlags;

    /**
     * The 1 is the number of views mapped from the root.
     */
    public TransactionHistoryBinding(DataBindingComponent bindingComponent, View root) {
        // Maps one view: the root RecyclerView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, INCLUDES, VIEW_IDS));
    }

    public TransactionHistoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable fields, so onFieldChange is never given a field to react to.
        super(bindingComponent, root, 0);
        // Starts with every bit set, so the binding counts as pending until invalidateAll narrows
        // it to 1 and a rebind clears it.
        this.dirtyFlags = -1;
        this.recyclerView = (RecyclerView) bindings[0];
        this.recyclerView.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    public SensitivityViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(SensitivityViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Override
    public void invalidateAll() {
        // dirtyFlags is read and written under this same lock in invalidateAll, hasPendingBindings
        // and executeBindings.
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts a SensitivityViewModel whatever the variableId is. Anything else returns false,
        // telling the caller the variable was not taken.
        if (variable instanceof SensitivityViewModel) {
            setViewModel((SensitivityViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
