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
public class ItemTxAttributeBinding extends ViewDataBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView titleText;
    @Nullable
    private TransactionAdapter.ListItem.AttributeShared item;
    @Nullable
    private TransactionAdapter.ItemClickListener clickListener;
    /** 0x1: the item changed. */
    public long dirtyFlags = -1L;

    public ItemTxAttributeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemTxAttributeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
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
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /** 7 is the row's item, 10 the list's click listener (TransactionAdapter.ItemViewHolder). */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == 7) {
            item = (TransactionAdapter.ListItem.AttributeShared) variable;
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            requestRebind();
            return true;
        }
        if (variableId == 10) {
            clickListener = (TransactionAdapter.ItemClickListener) variable;
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        if ((flags & 0x1L) != 0) {
            titleText.setText(item != null ? item.getLocalizedTitle() : null);
        }
    }
}
