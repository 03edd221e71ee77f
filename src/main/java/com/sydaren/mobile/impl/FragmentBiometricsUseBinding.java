package com.sydaren.mobile.impl;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout fragment_biometrics_use as the activation steps' biometrics screen binds it. */
public abstract class FragmentBiometricsUseBinding extends ViewDataBinding {
    protected FragmentBiometricsUseBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /** The switch shows and sets [BiometricsUsageViewModel.enabled]; the button goes on. */
    public abstract void setViewModel(BiometricsUsageViewModel viewModel);
}
