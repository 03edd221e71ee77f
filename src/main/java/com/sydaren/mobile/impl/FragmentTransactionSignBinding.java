/*
 * Holds the views of the identity-sharing selection as public fields, which a subclass fills
 * through the protected constructor. The base class only keeps mViewModel for getViewModel.
 * Storing the model and binding it to the views both happen in the subclass's setViewModel.
 */
package com.sydaren.mobile.impl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.sydaren.mobile.ui.binding.ComposeButtonViewWrapper;

/**
 * Views of the identity-sharing selection (fragment_transaction_sign): the title and remaining
 * time, the mandatory/optional tabs, the attribute list and the submit button.
 */
public abstract class FragmentTransactionSignBinding extends ViewDataBinding {
    public final LinearLayout countLayout;
    public final TabLayout tabLayout;
    public final AppBarLayout appBarLayout;
    public final ComposeButtonViewWrapper actionButton;
    public final RecyclerView recyclerView;
    public final LinearLayoutCompat headerLayout;
    public final TextView countText;
    public final TextView titleText;

    /**
     * Written by subclasses in setViewModel; getViewModel returns null until then.
     */
    protected TransactionSignViewModel mViewModel;

    protected FragmentTransactionSignBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout countLayout, TabLayout tabLayout, AppBarLayout appBarLayout,
            ComposeButtonViewWrapper actionButton, RecyclerView recyclerView, LinearLayoutCompat headerLayout,
            TextView countText, TextView titleText) {
        // localFieldCount tells ViewDataBinding how many observed fields the subclass registers.
        super(bindingComponent, root, localFieldCount);
        this.countLayout = countLayout;
        this.tabLayout = tabLayout;
        this.appBarLayout = appBarLayout;
        this.actionButton = actionButton;
        this.recyclerView = recyclerView;
        this.headerLayout = headerLayout;
        this.countText = countText;
        this.titleText = titleText;
    }

    public TransactionSignViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * getViewModel reflects a model only if the implementation stores it in mViewModel.
     */
    public abstract void setViewModel(TransactionSignViewModel viewModel);
}
