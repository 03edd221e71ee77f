package com.sydaren.mobile.impl;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sydaren.mobile.ui.activity.ActivationStepsActivity;

/** Binding of activity_activation_steps: the toolbar and the two buttons that call the navigator. */
public class ActivityActivationStepsBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final Button requestPermissionsButton;
    public final Button howToActivateButton;
    private ActivationStepsActivity.ActivityNavigator mNavigator;
    // Dirty bits: 0x1 navigator.
    private long mDirtyFlags = -1L;

    public ActivityActivationStepsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private ActivityActivationStepsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.toolbar.setTag(null);
        this.requestPermissionsButton = (Button) bindings[2];
        this.requestPermissionsButton.setTag(null);
        this.howToActivateButton = (Button) bindings[3];
        this.howToActivateButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setNavigator(ActivationStepsActivity.ActivityNavigator navigator) {
        mNavigator = navigator;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final ActivationStepsActivity.ActivityNavigator navigator = mNavigator;
        if ((dirtyFlags & 0x1L) != 0) {
            // With no navigator the buttons do nothing.
            requestPermissionsButton.setOnClickListener(navigator == null ? null : view -> navigator.onRequestPermissionsClick());
            howToActivateButton.setOnClickListener(navigator == null ? null : view -> navigator.openHowToActivate());
        }
    }
}
