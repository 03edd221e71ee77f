/*
 * Abstract binding for the signing sheet. Its eight views are final fields, set once in the
 * constructor, and the view model is its only bound variable. getViewModel returns whatever is
 * stored in mViewModel. setViewModel is abstract, so each concrete binding decides how a new model
 * is stored and reaches the views.
 */
package com.sydaren.mobile.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.sydaren.mobile.ui.binding.ComposeButtonViewWrapper;
import com.sydaren.mobile.ui.customViews.SpNavigationView;

/**
 * The binding of the signing sheet's screen (layout fragment_transaction): the service provider
 * header, the transaction's rows, the confirm and reject buttons, bound to a
 * {@link SignScreenViewModel}.
 */
public abstract class BaseScreenBinding extends ViewDataBinding {
    public final ComposeButtonViewWrapper outlinedButton;
    public final LinearLayout linearLayout;
    public final SpNavigationView navigationView;
    public final AppBarLayout appBarLayout;
    public final RecyclerView recyclerView;
    public final ComposeButtonViewWrapper primaryButton;
    public final ImageView backgroundView;
    public final ComposeView composeView;

    /**
     * Null until a subclass or a class in this package assigns it; getViewModel returns it
     * unchanged.
     */
    protected SignScreenViewModel mViewModel;

    /**
     * Arguments follow the field order. Both button wrappers share one type, so swapping
     * outlinedButton and primaryButton compiles but binds each to the other's view.
     */
    protected BaseScreenBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            ComposeButtonViewWrapper outlinedButton, LinearLayout linearLayout, SpNavigationView navigationView,
            AppBarLayout appBarLayout, RecyclerView recyclerView, ComposeButtonViewWrapper primaryButton,
            ImageView backgroundView, ComposeView composeView) {
        super(bindingComponent, root, localFieldCount);
        this.outlinedButton = outlinedButton;
        this.linearLayout = linearLayout;
        this.navigationView = navigationView;
        this.appBarLayout = appBarLayout;
        this.recyclerView = recyclerView;
        this.primaryButton = primaryButton;
        this.backgroundView = backgroundView;
        this.composeView = composeView;
    }

    public SignScreenViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * No body here: whether the model is kept in mViewModel, and how the views refresh, is left to
     * the subclass.
     */
    public abstract void setViewModel(SignScreenViewModel viewModel);
}
