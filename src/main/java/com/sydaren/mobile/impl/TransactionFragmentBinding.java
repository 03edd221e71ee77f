/*
 * Binds the home row of pending transactions through the shared action-row base. The description
 * shows the observed transaction count, and the row's action hands the view model's selected cell
 * back to it as the transaction to open.
 */
package com.sydaren.mobile.impl;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.SydaRenMobile.R;
import com.sydaren.mobile.ui.fragments.main.transaction.TransactionViewModel;

/**
 * The home row of the pending transactions (item_home_transaction_details): how many wait; its
 * button opens the first one.
 */
public class TransactionFragmentBinding extends HomeActionRowBinding {
    public TransactionFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    protected void onAction(TransactionViewModel viewModel) {
        // When no cell is selected the action does nothing.
        TransactionCellModel cell = viewModel.getSelectedCell().getValue();
        if (cell != null) {
            viewModel.selectTransaction(cell);
        }
    }

    @Override
    protected CharSequence text(TransactionViewModel viewModel) {
        // The count field is passed to observe before its current value fills the description's
        // format argument.
        observe(viewModel.getTransactionCount());
        return getRoot().getResources().getString(R.string.home_transactions_description,
                viewModel.getTransactionCount().get());
    }
}
