/*
 * Declares the device list of the replacement screen and its view model variable, which a subclass
 * sets and binds. The list view is fixed at construction.
 */
package com.sydaren.mobile.impl;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.ViewDataBinding;

import com.sydaren.mobile.ui.flowlogin.devicereplacement.DeviceReplacementViewModel;

/** Base binding of the device replacement screen (fragment_device_replacement): the device list and its view model. */
public abstract class DeviceReplacementBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;

    @Nullable
    protected DeviceReplacementViewModel mViewModel;

    protected DeviceReplacementBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

    @Nullable
    public DeviceReplacementViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable DeviceReplacementViewModel viewModel);
}
