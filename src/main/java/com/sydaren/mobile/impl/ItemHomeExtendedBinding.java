package com.sydaren.mobile.impl;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.SydaRenMobile.R;
import com.sydaren.mobile.ui.fragments.main.transaction.TransactionViewModel;

/**
 * The home row of the extended (BLE) transactions (item_home_extended): how many wait and since
 * when; its button opens them.
 */
public class ItemHomeExtendedBinding extends HomeActionRowBinding {
    public ItemHomeExtendedBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    protected void onAction(TransactionViewModel viewModel) {
        viewModel.onCancelTransaction();
    }

    @Override
    protected CharSequence text(TransactionViewModel viewModel) {
        observe(viewModel.getSummaryText());
        return getRoot().getResources().getString(R.string.home_extended_description,
                viewModel.getBleTransactionCount().get(), viewModel.getSummaryText().getValue());
    }
}
