package com.sydaren.mobile.impl;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.SydaRenMobile.R;
import com.sydaren.mobile.ui.fragments.main.transaction.TransactionViewModel;

/**
 * The home row shown while the device's clock is shifted from the server's
 * (item_home_time_has_shifted_warning); its button lets the transactions through anyway.
 */
public class ItemHomeTimeHasShiftedWarningBinding extends HomeActionRowBinding {
    public ItemHomeTimeHasShiftedWarningBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }

    @Override
    protected void onAction(TransactionViewModel viewModel) {
        viewModel.enableAutoLaunch();
    }

    @Override
    protected CharSequence text(TransactionViewModel viewModel) {
        return getRoot().getResources().getString(R.string.home_time_shifted_description);
    }
}
