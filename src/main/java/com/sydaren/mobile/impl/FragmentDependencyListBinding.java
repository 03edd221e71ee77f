/*
 * Binds a list layout whose only bound value is the RecyclerView's adapter: setAdapter marks a
 * dirty bit and requests a rebind, and executeBindings clears the bits and hands the adapter to
 * the list. The view model is only held for callers and triggers nothing.
 */
package com.sydaren.mobile.impl;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sydaren.mobile.dependencies.fragment.dependencylist.DependencyListModel;

/** Binding of fragment_dependency_list: the list and the adapter that fills it. */
public class FragmentDependencyListBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    private DependencyListModel mViewModel;
    private DependencyListAdapter mAdapter;
    // Dirty bits: 0x1 adapter.
    private long mDirtyFlags = -1L;

    public FragmentDependencyListBinding(DataBindingComponent bindingComponent, View root) {
        // No id table is given, so the list in slot 1 is found by its binding tag, which the
        // constructor then clears.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private FragmentDependencyListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(DependencyListModel viewModel) {
        mViewModel = viewModel;
    }

    public DependencyListModel getViewModel() {
        return mViewModel;
    }

    public DependencyListAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(DependencyListAdapter adapter) {
        mAdapter = adapter;
        // The flag is set under the lock because executeBindings reads and clears it under the
        // same lock.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: the adapter is the only bound value, so bit 0x1 covers
            // everything.
            mDirtyFlags = 0x1L;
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Runs for any pending rebind; the flags are not tested because there is only one binding,
        // and a null adapter detaches the list's adapter.
        recyclerView.setAdapter(mAdapter);
    }
}
