/*
 * Abstract data-binding base for a screen holding a root layout, a vertical swipe-to-refresh
 * container, tabs and a ViewPager2. A generated subclass supplies setViewModel to wire in the
 * DeviceReplacementViewModel.
 */
package com.sydaren.mobile.impl;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.sydaren.mobile.ui.customViews.OnlyVerticalSwipeRefreshLayout;

public abstract class TabbedFragmentBinding extends ViewDataBinding {

    public final ConstraintLayout rootLayout;
    public final OnlyVerticalSwipeRefreshLayout swipeRefreshLayout;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;
    /**
     * Not set by the constructor. It stays null until an implementation of setViewModel assigns
     * it.
     */
    public DeviceReplacementViewModel viewModel;

    public TabbedFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout _rootLayout, OnlyVerticalSwipeRefreshLayout _swipeRefreshLayout, TabLayout _tabLayout, ViewPager2 _viewPager) {
        // The binding component, root view and local field count go straight to ViewDataBinding.
        // The four views are then kept as final fields for direct access.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = _rootLayout;
        this.swipeRefreshLayout = _swipeRefreshLayout;
        this.tabLayout = _tabLayout;
        this.viewPager = _viewPager;
    }


    public abstract void setViewModel(DeviceReplacementViewModel viewModel);
}
