/*
 * Declares the views and the view model slot of the biometrics step's data binding. The concrete
 * subclass passes the five views in from the mapped layout and implements the model setter.
 * Nothing in this class assigns mViewModel, so the getter reads null until a subclass stores a
 * model there.
 */
package com.sydaren.mobile.impl;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.sydaren.mobile.ui.binding.ComposeButtonViewWrapper;
import com.sydaren.mobile.ui.customViews.OrientedScrollablePhaseConstraintLayout;
import com.sydaren.mobile.ui.flowlogin.biometrics.BiometricsUsageViewModel;

/** Binding of the biometrics step of the login flow (layout fragment_biometrics_use). */
public abstract class UsageBinding extends FragmentBiometricsUseBinding {
    public final ComposeButtonViewWrapper actionButton;
    public final OrientedScrollablePhaseConstraintLayout phaseLayout;
    public final FrameLayout contentFrame;
    public final TextView headerText;
    public final TextView bodyText;

    protected BiometricsUsageViewModel mViewModel;

    /**
     * The views arrive already found by the caller; localFieldCount is handed on to the base
     * binding unchanged.
     */
    protected UsageBinding(Object bindingComponent, View root, int localFieldCount,
            ComposeButtonViewWrapper actionButton, OrientedScrollablePhaseConstraintLayout phaseLayout,
            FrameLayout contentFrame, TextView headerText, TextView bodyText) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.phaseLayout = phaseLayout;
        this.contentFrame = contentFrame;
        this.headerText = headerText;
        this.bodyText = bodyText;
    }

    public BiometricsUsageViewModel getBiometricsViewModel() {
        return mViewModel;
    }

    /**
     * Abstract, so the subclass decides how the model is stored and which bindings it reruns.
     */
    public abstract void setBiometricsViewModel(BiometricsUsageViewModel viewModel);
}
