/*
 * Declares the views and variables of the device-name layout, and leaves to a subclass how setting
 * each variable schedules a rebind. The edit text is fixed at construction, while the keyboard,
 * view model and callback stay null until their setters run.
 */
package com.sydaren.mobile.impl;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.sydaren.mobile.ui.flowlogin.devicename.DeviceNameViewModel;

/**
 * Binding of layout device_name: the device-name field, its secure keyboard, the view model and
 * the callbacks of the continue action.
 */
public abstract class DeviceNameBinding extends ViewDataBinding {
    public final TextInputEditText deviceAssociationEditText;

    protected KeyboardController mSecureKeyboard;
    protected DeviceNameViewModel mViewModel;
    protected BindingCallbacks mCallback;

    public DeviceNameBinding(Object bindingComponent, View root, int localFieldCount,
            TextInputEditText deviceAssociationEditText) {
        super(bindingComponent, root, localFieldCount);
        this.deviceAssociationEditText = deviceAssociationEditText;
    }

    /**
     * Returns whatever the last setCallback stored, or null before any call.
     */
    public BindingCallbacks getCallback() {
        return mCallback;
    }

    public abstract void setCallback(BindingCallbacks callback);

    public abstract void setSecureKeyboard(KeyboardController secureKeyboard);

    public abstract void setViewModel(DeviceNameViewModel viewModel);
}
