/*
 * Binds the pending transaction screen. Confirm calls the presenter's onConfirmClick and close
 * calls close; both read the presenter when clicked, so clicks before setPresenter are dropped.
 * setViewModel writes the transaction's title text into the title view at once. That title is not
 * observed, so a change needs another setViewModel call.
 */
package com.sydaren.mobile.impl;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.SydaRenMobile.R;
import com.sydaren.mobile.pendingtransactions.fragments.pendingtransaction.PendingTransactionFragment;
import com.sydaren.mobile.vasco.model.Transaction;

/**
 * The binding of the pending transaction screen: its toolbar, the transaction's title, and the
 * confirm and close buttons, which call the screen's presenter.
 */
public class FragmentPendingTransactionBinding extends PlainBinding {
    /**
     * Ids take indexes 1 to 4 after the root at index 0, so mapBindings is given 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.title_text, 2);
        sViewsWithIds.put(R.id.confirm_button, 3);
        sViewsWithIds.put(R.id.close_button, 4);
    }

    public final View pendingTransactionContainer;
    public final Toolbar toolbar;
    public final TextView titleText;

    private PendingTransactionViewModel viewModel;
    private PendingTransactionFragment.Presenter presenter;

    public FragmentPendingTransactionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private FragmentPendingTransactionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        // Index 0 is the root view, kept here as the container.
        this.pendingTransactionContainer = (View) bindings[0];
        this.toolbar = (Toolbar) bindings[1];
        this.titleText = (TextView) bindings[2];
        pendingTransactionContainer.setTag(null);
        setRootTag(root);
        ((View) bindings[3]).setOnClickListener(v -> {
            if (presenter != null) presenter.onConfirmClick();
        });
        ((View) bindings[4]).setOnClickListener(v -> {
            if (presenter != null) presenter.close();
        });
        invalidateAll();
    }

    public PendingTransactionViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(PendingTransactionViewModel viewModel) {
        this.viewModel = viewModel;
        // Any missing link gives null: a null model, a null transaction or a transaction without a
        // title all clear the title view's text.
        Transaction transaction = viewModel != null ? viewModel.getTransaction().getTransaction() : null;
        titleText.setText(transaction != null && transaction.getTitle() != null ? transaction.getTitle().getText() : null);
    }

    public PendingTransactionFragment.Presenter getPresenter() {
        return presenter;
    }

    public void setPresenter(PendingTransactionFragment.Presenter presenter) {
        // Only stored; the two click listeners read it when tapped.
        this.presenter = presenter;
    }
}
