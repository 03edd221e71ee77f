package com.sydaren.mobile.impl;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding of a transaction's detail card (item_tx_context): the card, its sensitivity marker
 * and the two variables of a row of TransactionAdapter, the item and the click listener.
 */
public abstract class SensitivityLevelCardBindingBase extends ViewDataBinding {
    public final CardView cardView;
    public final SensitivityMarkerBinding sensitivityMarker;

    protected TransactionAdapter.ListItem.Context sensitivityViewModel;
    protected TransactionAdapter.ItemClickListener listener;

    protected SensitivityLevelCardBindingBase(Object bindingComponent, View root, int localFieldCount,
            CardView cardView, SensitivityMarkerBinding sensitivityMarker) {
        super(bindingComponent, root, localFieldCount);
        this.cardView = cardView;
        this.sensitivityMarker = sensitivityMarker;
    }

    public TransactionAdapter.ListItem.Context getSensitivityViewModel() {
        return sensitivityViewModel;
    }

    public abstract void setSensitivityViewModel(TransactionAdapter.ListItem.Context sensitivityViewModel);

    public abstract void setListener(TransactionAdapter.ItemClickListener listener);
}
