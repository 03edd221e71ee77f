package com.sydaren.mobile.impl;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * A shared attribute row of a transaction's detail list (item_tx_attribute,
 * TransactionAdapter.ListItem.AttributeShared): its localized title; a tap hands the item to the
 * list's click listener.
 */
public class ItemTxAttributeBinding extends TxRowBinding<TransactionAdapter.ListItem.AttributeShared> {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView titleText;

    public ItemTxAttributeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemTxAttributeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, TransactionAdapter.ListItem.AttributeShared.class);
        this.rootLayout = (LinearLayout) bindings[0];
        this.titleText = (TextView) bindings[1];
        rootLayout.setTag(null);
        titleText.setTag(null);
        setRootTag(root);
        // The listener and item are read at click time: the holder sets both on every bind.
        rootLayout.setOnClickListener(v -> {
            TransactionAdapter.ItemClickListener listener = clickListener;
            TransactionAdapter.ListItem.AttributeShared clicked = item;
            if (listener != null && clicked != null) {
                listener.onItemClick(clicked);
            }
        });
        invalidateAll();
    }

    @Override
    protected void bindItem(@Nullable TransactionAdapter.ListItem.AttributeShared item) {
        titleText.setText(item != null ? item.getLocalizedTitle() : null);
    }
}
