package com.sydaren.mobile.impl;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.sydaren.mobile.transaction.model.SensitivityLevelUI;

/** Binding of the sensitivity marker a detail card includes (sensitivity_marker_default): it is given the level to show. */
public abstract class SensitivityMarkerBinding extends ViewDataBinding {
    protected SensitivityLevelUI sensitivity;

    protected SensitivityMarkerBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public SensitivityLevelUI getSensitivity() {
        return sensitivity;
    }

    public abstract void setSensitivity(SensitivityLevelUI sensitivity);
}
