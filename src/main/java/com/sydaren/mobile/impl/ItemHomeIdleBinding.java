package com.sydaren.mobile.impl;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.sydaren.mobile.ui.fragments.main.transaction.TransactionState;
import com.sydaren.mobile.ui.fragments.main.transaction.TransactionViewModel;

/**
 * Base binding of the home's idle row (item_home_idle): its two texts, with the home's view model
 * and the step the row shows.
 */
public abstract class ItemHomeIdleBinding extends ViewDataBinding {
    public final TextView textView3;
    public final TextView textView2;
    protected TransactionViewModel transactionModel;
    protected TransactionState.Step transactionType;

    protected ItemHomeIdleBinding(Object bindingComponent, View root, int localFieldCount,
                                  TextView textView3, TextView textView2) {
        super(bindingComponent, root, localFieldCount);
        this.textView3 = textView3;
        this.textView2 = textView2;
    }
}
