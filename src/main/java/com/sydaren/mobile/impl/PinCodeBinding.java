/*
 * Abstract data-binding base for a PIN code layout. The constructor passes the binding component,
 * root view and observable count to ViewDataBinding and keeps four views, and subclasses supply
 * setViewModel.
 */
package com.sydaren.mobile.impl;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.sydaren.mobile.ui.customViews.ProgressView;
import com.sydaren.mobile.ui.flowlogin.pincode.PinCodeViewModel;

public abstract class PinCodeBinding extends ViewDataBinding {

    /**
     * Public and mutable, and never assigned in this class.
     */
    public PinCodeViewModel mViewModel;
    public final FragmentContainerView fragmentContainer;
    public final ConstraintLayout rootLayout;
    public final FrameLayout frameLayout;
    public final ProgressView progressView;

    public PinCodeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FragmentContainerView fragmentContainer
        , ConstraintLayout rootLayout
        , FrameLayout frameLayout
        , ProgressView progressView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentContainer = fragmentContainer;
        this.rootLayout = rootLayout;
        this.frameLayout = frameLayout;
        this.progressView = progressView;
    }
    public abstract void setViewModel(PinCodeViewModel viewModel);
}
