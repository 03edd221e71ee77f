/*
 * Binds the extended transactions tabbed screen to a DeviceReplacementViewModel. Pulling down asks
 * the model to fetch transactions, and the swipe layout's spinner follows the model's loadingState
 * LiveData. Each change sets a bit in dirtyFlags under the binding's lock, and requestRebind
 * schedules executeBindings. That pass clears the flags, re-registers the LiveData in observed
 * slot 0 and pushes its current value to the indicator. When that LiveData emits, onFieldChange
 * sets the loading bit, which leads to the next pass.
 */
package com.sydaren.mobile.impl;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.SydaRenMobile.R;
import com.google.android.material.tabs.TabLayout;
import com.sydaren.mobile.BR;
import com.sydaren.mobile.ui.customViews.OnlyVerticalSwipeRefreshLayout;

/**
 * Binding of the extended transactions pager: pulling down refreshes the list through the view
 * model's fetchTransactions, and the refresh indicator follows its loadingState.
 */
public class FragmentExtendedTransactionsBinding extends TabbedFragmentBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to indexes in the array mapBindings returns. Index 0 is the root, so the ids
     * take 1 to 3 and the array size passed below is 4.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.swipe_refresh_layout, 1);
        sViewsWithIds.put(R.id.tab_layout, 2);
        sViewsWithIds.put(R.id.view_pager, 3);
    }

    /** 0x1: loadingState changed, 0x2: the view model changed. */
    public long dirtyFlags = -1L;

    public FragmentExtendedTransactionsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentExtendedTransactionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 1 reserves the single observed slot, which executeBindings fills
        // with the loadingState LiveData.
        super(bindingComponent, root, 1, (ConstraintLayout) bindings[0], (OnlyVerticalSwipeRefreshLayout) bindings[1],
                (TabLayout) bindings[2], (ViewPager2) bindings[3]);
        rootLayout.setTag(null);
        setRootTag(root);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // Reads the field into a local so the null check and the call see the same model, even
            // if setViewModel runs in between.
            DeviceReplacementViewModel model = viewModel;
            if (model != null) {
                model.fetchTransactions();
            } else {
                // With no model, nothing would ever clear the spinner the gesture just started, so
                // it is stopped right away.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        // Sets the view model bit so the first executeBindings pass sets the refresh state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing leaves only the view model bit. That bit still falls
            // inside the 0x3 mask, so the next pass refreshes the indicator.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the viewModel id is handled. Any other id returns false, telling the caller the
        // variable was not taken.
        if (BR.viewModel == variableId) {
            setViewModel((DeviceReplacementViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable DeviceReplacementViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field (the loadingState LiveData), so changes from any other
        // slot are ignored.
        if (localFieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            // Flags are copied and cleared under the lock. A change that arrives during this pass
            // sets fresh bits and causes another rebind instead of being lost.
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        DeviceReplacementViewModel model = viewModel;
        LiveData<Boolean> loading = model != null ? model.getLoadingState() : null;
        // Moves observation to the current model's LiveData. With no model, null is registered, so
        // the previous LiveData no longer drives this binding.
        updateLiveDataRegistration(0, loading);
        if ((flags & 0x3L) != 0) {
            Boolean refreshing = loading != null ? loading.getValue() : null;
            // safeUnbox turns a null value (no model, or no value yet) into false, which hides the
            // spinner. For example, if the LiveData emits true, onFieldChange sets 0x1, 0x1 & 0x3
            // is nonzero, and setRefreshing(true) runs.
            swipeRefreshLayout.setRefreshing(ViewDataBinding.safeUnbox(refreshing));
        }
    }
}
