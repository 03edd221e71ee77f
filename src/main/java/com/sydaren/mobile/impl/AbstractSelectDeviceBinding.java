/*
 * Declares an abstract data-binding holder for a device-selection screen. The constructor passes
 * the binding component, root view and local field count to ViewDataBinding and keeps the screen's
 * views in final public fields. The listener field holds a SelectDeviceViewModel, and concrete
 * subclasses define through setListener how that model is applied to these views.
 */
package com.sydaren.mobile.impl;

import android.view.View;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.sydaren.mobile.ui.binding.ComposeTextButtonViewWrapper;
import com.sydaren.mobile.ui.flowlogin.selectdevice.SelectDeviceViewModel;

public abstract class AbstractSelectDeviceBinding extends androidx.databinding.ViewDataBinding {
    public final ComposeTextButtonViewWrapper actionButton;
    public final ConstraintLayout contentLayout;
    public final ComposeView footerCompose;
    public final ComposeView headerCompose;
    /**
     * Unlike the view fields, this is neither final nor assigned in the constructor, so it stays
     * null until something stores a view model here; setListener is the declared entry point for
     * that.
     */
    public SelectDeviceViewModel listener;
    public final RecyclerView recyclerView;
    public final ConstraintLayout secondaryLayout;
    public final TextView titleView;
    public final ConstraintLayout tertiaryLayout;

    /**
     * The views arrive in a different order from the field declarations and are stored by
     * position, so a subclass must pass recyclerView, titleView, headerCompose and so on in
     * exactly this order.
     */
    public AbstractSelectDeviceBinding(Object bindingComponent, View view, int localFieldCount, RecyclerView recyclerView, TextView titleView, ComposeView headerCompose, ComposeTextButtonViewWrapper actionButton, ComposeView footerCompose, ConstraintLayout contentLayout, ConstraintLayout secondaryLayout, ConstraintLayout tertiaryLayout) {
        super(bindingComponent, view, localFieldCount);
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.headerCompose = headerCompose;
        this.actionButton = actionButton;
        this.footerCompose = footerCompose;
        this.contentLayout = contentLayout;
        this.secondaryLayout = secondaryLayout;
        this.tertiaryLayout = tertiaryLayout;
    }

    public abstract void setListener(SelectDeviceViewModel selectDeviceViewModel);
}
