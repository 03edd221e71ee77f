/*
 * Holds the views of the home's pending-transaction list and the TransactionViewModel bound to it.
 * A concrete subclass passes the container, list and refresh layout to the constructor and
 * implements setViewModel. The view fields are final and set once. viewModel starts null.
 */
package com.sydaren.mobile.impl;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sydaren.mobile.ui.fragments.main.transaction.TransactionViewModel;

/**
 * Base binding of the home's pending-transaction list (fragment_transaction_home_action): the
 * container that messages are shown in, the list, and its swipe-to-refresh layout, bound to a
 * {@link TransactionViewModel}.
 */
public abstract class ViewBindingBase extends ViewDataBinding {
    public final FrameLayout fragmentContainer;
    public final RecyclerView transactionList;
    public final SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Null until a subclass stores one; getViewModel returns it unchecked.
     */
    protected TransactionViewModel viewModel;

    /**
     * bindingComponent is typed Object and passed to ViewDataBinding's constructor as it is.
     */
    protected ViewBindingBase(Object bindingComponent, View root, int localFieldCount,
                              FrameLayout fragmentContainer, RecyclerView transactionList,
                              SwipeRefreshLayout swipeRefreshLayout) {
        super(bindingComponent, root, localFieldCount);
        this.fragmentContainer = fragmentContainer;
        this.transactionList = transactionList;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    public TransactionViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(TransactionViewModel viewModel);
}
