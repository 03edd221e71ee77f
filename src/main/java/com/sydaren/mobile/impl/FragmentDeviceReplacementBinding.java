/*
 * Keeps the confirm button's enabled state in step with the view model's canConfirm flag and sends
 * its clicks to submitReplacement. Setting a view model marks bit 0x2; executeBindings then
 * registers the model's canConfirm as observed local field 0, and each later change of it comes
 * back through onFieldChange as bit 0x1. Either bit makes the next rebind recompute the button.
 */
package com.sydaren.mobile.impl;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.SydaRenMobile.R;
import com.sydaren.mobile.BR;
import com.sydaren.mobile.ui.flowlogin.devicereplacement.DeviceReplacementViewModel;

/**
 * Binding of the device replacement step: the device list (filled by the fragment's adapter) and
 * the confirm button, enabled by the view model's canConfirm and running submitReplacement.
 */
public class FragmentDeviceReplacementBinding extends DeviceReplacementBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.recycler_view, 1);
        sViewsWithIds.put(R.id.confirm_button, 2);
    }

    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final Button confirmButton;
    /** 0x1: canConfirm changed, 0x2: the view model changed. */
    public long dirtyFlags = -1L;

    public FragmentDeviceReplacementBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentDeviceReplacementBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field (canConfirm); the recycler view goes to the base class, which
        // also holds mViewModel.
        super(bindingComponent, root, 1, (RecyclerView) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.confirmButton = (Button) bindings[2];
        rootLayout.setTag(null);
        setRootTag(root);
        confirmButton.setOnClickListener(v -> {
            // The view model is read at click time, so a click before setViewModel, or after it is
            // set to null, does nothing.
            DeviceReplacementViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.submitReplacement();
            }
        });
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x2 is needed: the rebind re-reads canConfirm from the view model, and 0x2
            // alone passes the 0x3 test below.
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
        if (BR.viewModel == variableId) {
            setViewModel((DeviceReplacementViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable DeviceReplacementViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the only registered observable; returning true tells the framework the change
        // needs a rebind.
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
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        DeviceReplacementViewModel viewModel = mViewModel;
        ObservableBoolean canConfirm = viewModel != null ? viewModel.getCanConfirm() : null;
        // Registering on each pass swaps the observed field when the view model changes; a null
        // view model unregisters it.
        updateRegistration(0, canConfirm);
        if ((flags & 0x3L) != 0) {
            // Example: canConfirm turns true, onFieldChange sets 0x1, the rebind sees 0x1 & 0x3
            // nonzero and enables the button; with no view model the button is disabled.
            confirmButton.setEnabled(canConfirm != null && canConfirm.get());
        }
    }
}
